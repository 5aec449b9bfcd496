package ua.com.minoto.freecookbook.storageutils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

object MediaStoreQueries {
    /**
     * Size in bytes of the document behind the Uri, or null when the provider does not tell it.
     */
    @JvmStatic
    fun getSize(context: Context, uri: Uri): Long? {
        // A null cursor, an empty result or a null SIZE column all give null. use closes the
        // cursor on every path, the early return included.
        context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0)
            }
        }
        return null
    }
}
