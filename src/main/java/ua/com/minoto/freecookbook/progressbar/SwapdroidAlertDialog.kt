/*
 * Builds and shows simple dialogs from code, with no layout file. A Builder collects texts,
 * colours, visibility flags, listeners, an icon and an animation. build hands it to the dialog's
 * constructor, which lays out a padded column with the icon, title, message and buttons its flags
 * allow. It then sets the window's colour, animation and cancel rule and shows the dialog at once.
 * Each button runs its listener, if any, then dismisses the dialog.
 */
package ua.com.minoto.freecookbook.progressbar

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The only animation offered; it maps to the platform's dialog window animation, and a null
 * animation keeps the window's default.
 */
enum class SwapdroidAnimation { POP }

/** The vertical, padded body both Swapdroid dialogs lay their views in. */
internal fun dialogColumn(activity: Activity): LinearLayout {
    // 16 dp at the screen density, truncated to whole pixels: density 2.0 gives 32, 1.5 gives 24
    // and 1.33 gives 21 on each side.
    val padding = (16 * activity.resources.displayMetrics.density).toInt()
    val content = LinearLayout(activity)
    content.orientation = LinearLayout.VERTICAL
    content.setPadding(padding, padding, padding, padding)
    return content
}

/**
 * Its only value shows the icon; a null visibility, the Builder's default, hides it.
 */
enum class SwapdroidIcon { Visible }

interface SwapdroidAlertDialogListener {
    /**
     * Run when a dialog button is tapped, before the dialog closes.
     */
    fun OnClick()
}

/**
 * A dialog drawn on the given background colour: icon, title, message and up to two coloured
 * buttons; a button runs its listener and closes the dialog.
 */
class SwapdroidAlertDialog private constructor(builder: Builder) {
    /**
     * Created from the builder's activity; the init block fills and shows it, so the instance
     * build returns is already on screen.
     */
    val dialog = Dialog(builder.activity)

    init {
        val activity = builder.activity
        val content = dialogColumn(activity)
        content.setBackgroundColor(builder.backgroundColor)
        // The icon needs both a resource id other than 0 and the Visible flag, which setIcon sets
        // together.
        if (builder.icon != 0 && builder.iconVisibility == SwapdroidIcon.Visible) {
            content.addView(ImageView(activity).apply { setImageResource(builder.icon) })
        }
        // The title is always added, even when it is null and shows as empty text.
        content.addView(TextView(activity).apply { text = builder.title; textSize = 20f; setTextColor(Color.WHITE) })
        if (builder.messageVisible) {
            content.addView(TextView(activity).apply { text = builder.message; setTextColor(Color.WHITE) })
        }
        if (builder.positiveVisible) {
            content.addView(button(builder.positiveText, builder.positiveBackground, builder.positiveListener))
        }
        if (builder.negativeVisible) {
            content.addView(button(builder.negativeText, builder.negativeBackground, builder.negativeListener))
        }
        dialog.setContentView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The window gets the same colour as the column, so no other colour shows around the
        // content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(builder.backgroundColor))
        if (builder.animation == SwapdroidAnimation.POP) {
            dialog.window?.setWindowAnimations(android.R.style.Animation_Dialog)
        }
        // With cancellable true, the default, Back closes the dialog without calling any listener.
        dialog.setCancelable(builder.cancellable)
        dialog.show()
    }

    private fun button(label: String?, color: Int, listener: SwapdroidAlertDialogListener?): View =
        Button(dialog.context).apply {
            text = label
            setBackgroundColor(color)
            setTextColor(Color.WHITE)
            setOnClickListener {
                // A button without a listener just closes the dialog.
                listener?.OnClick()
                dialog.dismiss()
            }
        }

    /**
     * Every setter returns the builder, so calls chain. Unset fields keep these defaults: black
     * background, grey buttons, hidden message and buttons, and cancellable.
     */
    class Builder(val activity: Activity) {
        var title: String? = null
        var message: String? = null
        var messageVisible = false
        var backgroundColor = Color.BLACK
        var positiveText: String? = null
        var positiveBackground = Color.GRAY
        var positiveVisible = false
        var positiveListener: SwapdroidAlertDialogListener? = null
        var negativeText: String? = null
        var negativeBackground = Color.GRAY
        var negativeVisible = false
        var negativeListener: SwapdroidAlertDialogListener? = null
        var animation: SwapdroidAnimation? = null
        var cancellable = true
        var icon = 0
        var iconVisibility: SwapdroidIcon? = null

        fun setTitle(title: String?) = apply { this.title = title }
        fun setMessage(message: String?) = apply { this.message = message }
        fun isMessageVisible(visible: Boolean) = apply { messageVisible = visible }
        fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
        fun setPositiveBtnText(text: String?) = apply { positiveText = text }
        fun setPositiveBtnBackground(color: Int) = apply { positiveBackground = color }
        fun isPositiveVisible(visible: Boolean) = apply { positiveVisible = visible }
        fun setNegativeBtnText(text: String?) = apply { negativeText = text }
        fun setNegativeBtnBackground(color: Int) = apply { negativeBackground = color }
        fun isNegativeVisible(visible: Boolean) = apply { negativeVisible = visible }
        fun setAnimation(animation: SwapdroidAnimation) = apply { this.animation = animation }
        fun isCancellable(cancellable: Boolean) = apply { this.cancellable = cancellable }
        fun setIcon(icon: Int, visibility: SwapdroidIcon) = apply { this.icon = icon; iconVisibility = visibility }
        fun OnNegativeClicked(listener: SwapdroidAlertDialogListener) = apply { negativeListener = listener }
        /**
         * Showing happens inside the constructor, so each call to build opens a new dialog.
         */
        fun build() = SwapdroidAlertDialog(this)
    }
}
