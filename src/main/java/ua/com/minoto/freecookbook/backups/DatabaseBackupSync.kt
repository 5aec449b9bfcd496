/*
 * Copies db_cook.db to a given Uri without any UI and reports the outcome through a SyncCheck
 * listener. doInBackground writes the database over the target, then cuts the target to the
 * database's length. onPostExecute asks the content resolver to refresh the Uri on Android O and
 * later, then passes the copy result to onSynckDone. Any exception during the copy is logged and
 * reported as false.
 */
package ua.com.minoto.freecookbook.backups

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.util.Log

import com.velbevex.notesapp.coolnote.backups.SyncCheck

import java.io.FileInputStream
import java.io.FileOutputStream

class DatabaseBackupSync(private val xContext: Context, private val backupuri: Uri, private val listener: SyncCheck) : AsyncTask<String, Int, Boolean>(){

    private val TAG = "Foldernotes"

    internal var result: Boolean? = false
    internal var databasename = "db_cook.db"

    protected override fun doInBackground(vararg params: String): Boolean? {
        try {
            // Mode "w" does not require the provider to truncate, so the explicit truncate after
            // the loop sets the final length.
            val pfd = xContext.contentResolver.openFileDescriptor(backupuri, "w")

            val fileOutputStream = FileOutputStream(pfd!!.fileDescriptor)
            val copydb = xContext.getDatabasePath(databasename)
            val inStream = FileInputStream(copydb)

            val buf = ByteArray(8192)
            var len: Int = inStream.read(buf)
            while (len > 0) {
                fileOutputStream.write(buf, 0, len);
                len = inStream.read(buf)
            }

            // cut off leftovers of a previously larger backup at the target
            fileOutputStream.channel.truncate(inStream.channel.size())
            fileOutputStream.flush()
            fileOutputStream.close()
            inStream.close()
            pfd.close()
            result = true
        } catch (e: Exception) {
            Log.e(TAG," Database sync failed "+e)
            result = false
            e.printStackTrace()
        }

        return result
    }


    override fun onPreExecute() {

    }

    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)
        Log.e(TAG," Database sync onpostexecute received")

        val bundle = Bundle()
        val currentTimeMillis = System.currentTimeMillis()
        bundle.putLong("last_modified", currentTimeMillis)
        // The refresh runs whether or not the copy succeeded, and its result is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && xContext.contentResolver.refresh(backupuri, bundle, null)) {
            Log.e(TAG, " Uri updated")
        }
        // The listener is called last, after the refresh attempt, with the same boolean
        // doInBackground returned.
        if (result!!) {
            listener.onSynckDone(true)
        } else {
            listener.onSynckDone(false)
        }
    }

    protected fun onProgressUpdate() {

    }

}
