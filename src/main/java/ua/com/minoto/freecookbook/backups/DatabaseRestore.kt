/*
 * AsyncTask that replaces db_cook.db with the content of a chosen Uri, showing an indeterminate
 * dialog and then a toast with the outcome. doInBackground streams the Uri into a ".import" file
 * beside the database. It then deletes the database file and renames the import file into its
 * place. IOException and NullPointerException end as a false result.
 */
package ua.com.minoto.freecookbook.backups

import android.app.ProgressDialog
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import android.widget.Toast

import es.dmoral.toasty.Toasty

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import ua.com.minoto.freecookbook.R
import ua.com.minoto.freecookbook.storageutils.MediaStoreQueries

class DatabaseRestore(private val xContext: Context, private val backupuri: Uri) : AsyncTask<String, Int, Boolean>() {
    internal var mProgressDialog: ProgressDialog? = ProgressDialog(xContext)
    internal var result: Boolean? = false
    internal var databasename = "db_cook.db"
    private val TAG = "Foldernotes"

    protected override fun doInBackground(vararg params: String): Boolean? {

        var contentSize : Long
        try {
            val size = MediaStoreQueries.getSize(xContext, backupuri)
            contentSize = size!!.toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            contentSize = -1
        }
        try {
            val backupDest = xContext.getDatabasePath(databasename)
            // The source is copied beside the database first, and the database is replaced only
            // once that copy is whole, so a Uri that cannot be opened or read keeps it.
            val importFile = File(backupDest.path + ".import")

            val fileOutputStream = FileOutputStream(importFile)
            // The Uri is opened read-only. A null descriptor fails at the !! below and is caught
            // as a NullPointerException.
            val pfd = xContext.contentResolver.openFileDescriptor(backupuri, "r")

            val inputStream = FileInputStream(pfd!!.getFileDescriptor())
            var len: Int
            val buf = ByteArray(8192)
            len = inputStream.read(buf)
            // The copy stops when read returns -1 at end of input.
            while (len > 0) {
                fileOutputStream.write(buf, 0, len)
                len = inputStream.read(buf)
            }

            fileOutputStream.flush()
            fileOutputStream.close()
            inputStream.close()
            pfd.close()
            // Whether the delete succeeded is only logged. The outcome of the whole restore rests
            // on the rename that follows.
            if (backupDest.exists()) {
                if (backupDest.delete()) Log.e(TAG, " Database import deleted")
            }
            // The import file sits in the same directory as the database, so the rename stays
            // within that directory. If renameTo returns false, the .import file is left behind
            // and the toast reports an error.
            result = importFile.renameTo(backupDest)
        } catch (e: IOException) {
            result = false
            e.printStackTrace()
        } catch (e: NullPointerException) {
            result = false
            e.printStackTrace()
        }

        return result
    }

    override fun onPreExecute() {
        this.mProgressDialog!!.setMessage("Importing Database")
        this.mProgressDialog!!.isIndeterminate = true
        this.mProgressDialog!!.setCancelable(true)
        this.mProgressDialog!!.show()
    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        if (this.mProgressDialog != null) {
            if (this.mProgressDialog!!.isShowing) {
                this.mProgressDialog!!.dismiss()
            }
        }
        // The result from doInBackground selects the toast: restoresuccess on true, restoreerror
        // on false.
        if (result!!) {
            Toasty.info(xContext, xContext.resources.getString(R.string.restoresuccess), Toast.LENGTH_LONG).show()
        } else {
            Toasty.info(xContext, xContext.resources.getString(R.string.restoreerror), Toast.LENGTH_LONG).show()
        }
    }

    protected fun onProgressUpdate() {

    }
}
