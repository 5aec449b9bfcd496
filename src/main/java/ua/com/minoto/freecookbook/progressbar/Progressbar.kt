/*
 * Drives a Swapdroid progress dialog on the main thread in one of two ways: a simulated run that
 * counts from 0 to 100 and then closes, or a dialog that stays open until it is hidden. The
 * counter and the main-looper Handler live in the companion object, so all instances share them.
 * Each show call clears the handler's queue and resets the counter to 0, and only then may
 * progress() schedule new steps.
 */
package ua.com.minoto.freecookbook.progressbar

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper

import androidx.core.content.res.ResourcesCompat

import ua.com.minoto.freecookbook.R
import ua.com.minoto.freecookbook.util.Prefs

class Progressbar(context:  Activity) {

    private val mContext: Activity = context
    private val prefs: Prefs = Prefs(context)

    companion object{
        private var currentProgress = 0
        // Shared like the counter, so a new dialog can drop the steps an earlier one still has queued.
        private val handler = Handler(Looper.getMainLooper())
    }


    @SuppressLint("ResourceType")
    fun showProgressDialog(
        message: String?, theicon: String?
    ) {
        SwapdroidProgressBar.showDialog(
            mContext,
            message,
                    false,
            mContext.resources.getIdentifier(
                theicon,
                "drawable",
                mContext.packageName
            )
        )
        SwapdroidProgressBar.updateMessageAndProgress(message, 0)
        // Without this, a step still queued from an earlier run would call progress() as well.
        // That gives two chains that each add 1, so the count would reach 100 in about half the
        // time.
        handler.removeCallbacksAndMessages(null)
        currentProgress = 0
        progress()
    }

    /**
     * Shows the dialog with the fixed alert_icon drawable and never starts progress(), so it stays
     * at 0 until hideProgressdialog is called.
     */
    fun showOnlyProgressDialog(
        message: String?,
        theicon: String?
    ) {
        SwapdroidProgressBar.showDialog(
            mContext,
            message,
                    true,
                    R.drawable.alert_icon
        )
        SwapdroidProgressBar.updateMessageAndProgress(message, 0)
        handler.removeCallbacksAndMessages(null)
        currentProgress = 0
    }

    // advances the progress by one step every 50 ms and hides the dialog at 100
    fun progress() {
        // The counter is raised before posting, and the posted step reads the shared counter when
        // it runs 50 ms later. Starting from 0, the first step shows "1% Progress Done." and the
        // hundredth hides the dialog after roughly 100 × 50 ms = 5 s.
        if (currentProgress < 100) {
            currentProgress++
            handler.postDelayed({
                SwapdroidProgressBar.updateMessageAndProgress(
                    currentProgress.toString() + "% Progress Done.",
                    currentProgress
                )
                if (currentProgress == 100) {
                    SwapdroidProgressBar.hideDialog()
                } else {
                    progress()
                }
            }, 50)
        }
    }

    /**
     * Only hides the dialog; the shared counter and any step already queued are left as they are.
     */
    fun hideProgressdialog() {
        SwapdroidProgressBar.hideDialog()
    }

    fun StringToResId(drw: String?, context: Context): Int {
        return context.resources.getIdentifier(drw, "drawable", context.packageName)

    }

    fun getColor(context: Context, color: Int): Int {
        return ResourcesCompat.getColor(context.resources, color, null)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun getDrawable(context: Context, drawable: Int): Drawable? {
        return ResourcesCompat.getDrawable(context.resources, drawable, null)
    }
}
