package ua.com.minoto.freecookbook.imagetools

import android.content.res.Resources
import android.util.TypedValue

object DynamicUnitUtils {
    /**
     * Pixels for a size in dp at the screen's density, rounded to the nearest pixel.
     */
    fun convertDpToPixels(dp: Float): Int {
        // Uses the system display metrics. Example: 16 dp at density 2.0 gives 32 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics))
    }
}
