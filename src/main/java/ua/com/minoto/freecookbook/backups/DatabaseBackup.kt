/*
 * AsyncTask that exports the app database file db_cook.db to a caller-supplied Uri, with an
 * indeterminate progress dialog while it runs. onPreExecute shows the dialog, doInBackground
 * copies the file bytes into the Uri, and onPostExecute dismisses the dialog and shows a success
 * or error toast. The params passed to execute are not read.
 */
package ua.com.minoto.freecookbook.backups

import android.app.ProgressDialog
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.widget.Toast

import es.dmoral.toasty.Toasty

import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import ua.com.minoto.freecookbook.R

class DatabaseBackup(private val xContext: Context, private val backupuri: Uri) : AsyncTask<String, Int, Boolean>(){
    internal var mProgressDialog: ProgressDialog? = ProgressDialog(xContext)
    internal var result: Boolean? = false
    internal var databasename = "db_cook.db"

    protected override fun doInBackground(vararg params: String): Boolean? {
        try {
            // Mode "wt" opens for writing with truncation, so a smaller database leaves no tail of
            // an older backup. A null descriptor becomes a NullPointerException at the !! below,
            // which is caught as a failure.
            val pfd = xContext.contentResolver.openFileDescriptor(backupuri, "wt")

            val fileOutputStream = FileOutputStream(pfd!!.fileDescriptor)


            val copydb = xContext.getDatabasePath(databasename)

            val inStream = FileInputStream(copydb)
            val buf = ByteArray(8192)
            var len: Int = inStream.read(buf);
            // read returns -1 at end of file, ending the 8192-byte chunk loop.
            while (len > 0) {
                fileOutputStream.write(buf, 0, len);
                len = inStream.read(buf)
            }

            fileOutputStream.flush();
            fileOutputStream.close();
            inStream.close();
            pfd.close()
            result = true
        } catch (e: IOException) {
            result = false
            e.printStackTrace()
        }catch (e: NullPointerException) {
            result = false
            e.printStackTrace()
        }

        return result
    }

    override fun onPreExecute() {
        this.mProgressDialog!!.setMessage("Exporting Database")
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
        // doInBackground returns only true or false from its two catch paths or success, so the
        // non-null assertion holds for those outcomes.
        if (result!!) {
            Toasty.info(xContext, xContext.getString(R.string.backupsuccess), Toast.LENGTH_LONG).show();
        } else {
            Toasty.info(xContext, xContext.resources.getString(R.string.backuperror), Toast.LENGTH_LONG).show();
        }
    }

    protected fun onProgressUpdate() {

    }

}
