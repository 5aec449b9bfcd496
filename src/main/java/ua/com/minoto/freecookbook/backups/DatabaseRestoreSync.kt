/*
 * Restores the app's database from a backup file picked through a content Uri, doing the copy on
 * an AsyncTask worker thread and reporting the outcome to a SyncCheck listener on the main thread.
 * doInBackground streams the Uri's bytes into a file beside the database, deletes the current
 * database and renames the copy into its place. onPostExecute then passes that boolean to the
 * listener.
 */
package ua.com.minoto.freecookbook.backups

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.ParcelFileDescriptor
import android.util.Log
import com.velbevex.notesapp.coolnote.backups.SyncCheck
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import ua.com.minoto.freecookbook.storageutils.MediaStoreQueries

/**
 * An AsyncTask instance can be executed only once, so each restore needs a new
 * DatabaseRestoreSync.
 */
class DatabaseRestoreSync(xContext: Context, backupuri: Uri,listener: SyncCheck) : AsyncTask<String, Int, Boolean?>() {

    /**
     * Starts false and becomes true only when the final rename succeeds; both catch blocks reset
     * it to false.
     */
    internal var  result: Boolean? = false
    private val xContext: Context
    private val backupuri: Uri
    /**
     * Resolved through getDatabasePath, so both the target and the ".import" copy sit in the app's
     * databases directory.
     */
    internal var databasename = "db_cook.db"
    private val listener: SyncCheck
    internal var TAG = "FolderNotes"

    init {
        this.xContext =  xContext
        this.backupuri = backupuri
        this.listener = listener
    }

    override
    fun onPreExecute(){
    }
    override
    fun doInBackground(vararg params: String?): Boolean? {

        //select size of file for copy measurement

        try {
            // Any exception from the size lookup is printed and swallowed, so a failed lookup does
            // not stop the restore.
            val sizelong = MediaStoreQueries.getSize(xContext,backupuri)
            sizelong!!.toLong()
        } catch(e: Exception) {
            e.printStackTrace()
        }
        try {//select input file for Uri

            val dbFile: File = xContext.getDatabasePath(databasename)
            // The source is copied beside the database first, and the database is replaced only
            // once that copy is whole, so a failed open or copy keeps the old data.
            val importFile = File(dbFile.path + ".import")

            var myOutput: OutputStream = FileOutputStream(importFile)
            var descriptor: ParcelFileDescriptor? =
                xContext.getContentResolver().openFileDescriptor(backupuri, "r")
            // If openFileDescriptor gives null, the !! throws NullPointerException, which the
            // second catch turns into a false result.
            var  fileDescriptor = descriptor!!.fileDescriptor
            var  myInput  = FileInputStream(fileDescriptor)
            //transfer bytes from the inputfile to the outputfile

            var buffer = ByteArray(8192)
            var length = 0
            // read returns -1 at end of stream, which ends the loop. For example, a 20000-byte
            // backup is copied as 8192, 8192 and 3616 bytes.
            while ((myInput.read(buffer).also({ length = it })) > 0) {
                myOutput.write(buffer, 0, length)

            }

            //close the streams
            myOutput.flush()
            myOutput.close()
            myInput.close()
            descriptor.close()
            if (dbFile.exists()) {
                val isDeleted: Boolean = dbFile.delete()
                if (isDeleted) {
                    Log.e(TAG, " Database import deleted")
                }
            }

            // The result is the rename outcome, so true means the copied file now has the
            // database's name.
            result = importFile.renameTo(dbFile)
        }catch (e: IOException) {
            result = false
            e.printStackTrace()
        }catch (e: NullPointerException) {
            result = false
            e.printStackTrace()
        }
        return result
    }

    protected fun onProgressUpdate() {}

    /**
     * Runs on the main thread with the value returned by doInBackground and forwards it to the
     * listener as true or false.
     */
    override fun onPostExecute(resultthis: Boolean?) {
        super.onPostExecute(resultthis)
        if (resultthis!!){
            listener.onSynckBackupRestoreDone(true)
        }else{
            listener.onSynckBackupRestoreDone(false)
        }

    }



}
