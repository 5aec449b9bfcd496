package ua.com.minoto.freecookbook.util

/**
 * The app's logger; it writes to android.util.Log.
 */
object Log {
    /**
     * JvmStatic lets Java callers write Log.e(tag, message) without going through INSTANCE.
     */
    @JvmStatic
    fun e(tag: String, message: String) {
        android.util.Log.e(tag, message)
    }
}
