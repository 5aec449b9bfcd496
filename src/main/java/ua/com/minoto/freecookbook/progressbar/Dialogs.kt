/*
 * Builds and shows a one-button information dialog through the Swapdroid alert builder, and offers
 * small helpers that turn a drawable name into a resource id and read colours and drawables from
 * resources. The object holds no state: each call reads resources from the Context it is given,
 * and the dialog itself is built on the Activity.
 */
package ua.com.minoto.freecookbook.progressbar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import ua.com.minoto.freecookbook.R

object Dialogs {

    /**
     * Shows the dialog at once. theicon is a drawable name, not an id, and is resolved with
     * getIdentifier, which gives 0 when the app package has no drawable of that name.
     */
    fun ShowInfoDialog(
        title: String?,
        message: String?,
        mContext: Context,
        activity: Activity,
        theicon: String?
    ) {

            // Only the negative button is shown, labelled with the OK string; the positive button
            // is styled but hidden. Each colour goes from int to "#" plus toHexString and back
            // through parseColor, so an opaque 0xFF1A2B3C becomes "#ff1a2b3c" and parses to the
            // same int.
            SwapdroidAlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .isMessageVisible(true)
                .setBackgroundColor(
                    Color.parseColor(
                        "#"
                                + Integer.toHexString(
                            ContextCompat.getColor(
                                mContext,
                                R.color.black
                            )
                        )
                    )
                )
                .setNegativeBtnText(activity.resources.getString(R.string.common_dialog_ok))
                .isNegativeVisible(true)
                .setPositiveBtnBackground(
                    Color.parseColor(
                        "#"
                                + Integer.toHexString(
                            ContextCompat.getColor(
                                mContext,
                                R.color.daynightbutton
                            )
                        )
                    )
                )
                .setPositiveBtnText(activity.resources.getString(R.string.common_dialog_ok))
                .isPositiveVisible(false)
                .setNegativeBtnBackground(
                    Color.parseColor(
                        "#"
                                + Integer.toHexString(
                            ContextCompat.getColor(
                                mContext,
                                R.color.daynightbutton
                            )
                        )
                    )
                )
                .setAnimation(SwapdroidAnimation.POP)
                .isCancellable(false)
                .setIcon(
                    mContext.resources.getIdentifier(
                        theicon,
                        "drawable",
                        mContext.packageName
                    ), SwapdroidIcon.Visible
                )
                .OnNegativeClicked(object : SwapdroidAlertDialogListener {
                    override fun OnClick() {
                        // nothing to do, the dialog just closes
                    }
                }).build()

    }

    /**
     * Returns the id of the drawable named drw in this app's package, or 0 if there is none.
     */
    fun StringToResId(drw: String?, context: Context): Int {
        return context.resources.getIdentifier(drw, "drawable", context.packageName)

    }


    /**
     * Reads a colour resource as an ARGB int without a theme, so theme attributes are not
     * resolved; an unknown id throws Resources.NotFoundException.
     */
    fun getColor(context: Context, color: Int): Int {
        return ResourcesCompat.getColor(context.resources, color, null)
    }

    /**
     * Same lookup for drawables, also without a theme. The result is nullable, and an unknown id
     * throws Resources.NotFoundException.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun getDrawable(context: Context, drawable: Int): Drawable? {
        return ResourcesCompat.getDrawable(context.resources, drawable, null)
    }
}
