/*
 * Keeps the one dialog and its message and bar views in object-wide fields, so
 * updateMessageAndProgress can change whatever showDialog built last without the caller holding
 * any views. showDialog first closes any dialog still open, then adds the icon (only when it isn't
 * 0), the message and the bar to the container from dialogColumn. The dialog can't be cancelled by
 * the user, so it stays up until hideDialog or the next showDialog.
 */
package ua.com.minoto.freecookbook.progressbar

import android.app.Activity
import android.app.Dialog
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

/**
 * One progress dialog at a time: an icon, a message and a bar, either counting to 100 or
 * indeterminate until hidden.
 */
object SwapdroidProgressBar {
    private var dialog: Dialog? = null
    private var messageView: TextView? = null
    private var progressBar: ProgressBar? = null

    fun showDialog(activity: Activity, message: String?, indeterminate: Boolean, icon: Int) {
        hideDialog()
        val content = dialogColumn(activity)
        if (icon != 0) {
            content.addView(ImageView(activity).apply { setImageResource(icon) })
        }
        messageView = TextView(activity).apply { text = message }
        progressBar = ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal).apply {
            isIndeterminate = indeterminate
            // The bar counts in percent: a progress of 50 passed to updateMessageAndProgress fills
            // half of it.
            max = 100
        }
        content.addView(messageView)
        content.addView(progressBar)
        dialog = Dialog(activity).apply {
            setContentView(content)
            setCancelable(false)
            show()
        }
    }

    fun updateMessageAndProgress(message: String?, progress: Int) {
        messageView?.text = message
        progressBar?.progress = progress
    }

    fun hideDialog() {
        dialog?.dismiss()
        dialog = null
    }
}
