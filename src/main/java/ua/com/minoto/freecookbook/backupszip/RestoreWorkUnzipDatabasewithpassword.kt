/*
 * Restores a backup zip from a document URI as a WorkManager job. doWork reads the same three
 * input keys as the backup worker and returns success or failure from unzipthefilesnew. That
 * method empties the external MyRecipes folder, extracts the zip through ZipInputStreamActiv,
 * restores prefs through PrefsBackup, then copies db_cook.db from the folder over the app's
 * database file. doRestoreandcopyDatabase is a password-free path: it does the same wipe and
 * database copy but unpacks with java.util.zip through unzipPack, which uses isInsideBase to keep
 * entries inside the external files directory. Both paths use deleteDirectory for the wipe.
 */
package ua.com.minoto.freecookbook.backupszip

import android.app.PendingIntent
import android.content.Context
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.velbevex.notesapp.coolnote.backups.SyncCheck
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import ua.com.minoto.freecookbook.backuprestoreprefs.PrefsBackup

class RestoreWorkUnzipDatabasewithpassword(private val mContext: Context, workerParams: WorkerParameters)
    : Worker(mContext, workerParams) {

    private  var encrypting: Boolean = false
    private lateinit var backupuri: Uri
    private var thepassword: String? = null
    var mPendingIntent: PendingIntent? = null

    var mReceivedID = 0
    private var syncCheck: SyncCheck? = null
    /**
     * Created at the start of unzipthefilesnew, before the prefs restore needs it.
     */
    private lateinit var prefsBackup: PrefsBackup



    override fun doWork(): Result {
        Log.e("Reminder", "Worker startet")
        backupuri = Uri.parse(inputData.getString("bakup_uri"))
        encrypting = inputData.getBoolean("encrypting", false)
        thepassword = inputData.getString("thepassword")
        // Failure covers an unreadable zip and a failed database copy. A prefs restore error is
        // only printed. An exception from opening the URI propagates out of doWork.
        return if (unzipthefilesnew(mContext, backupuri, encrypting, thepassword )) Result.success() else Result.failure()
    }

    override fun onStopped() {
        Log.e("Reminder", "Worker stopped")
    }


    /**
     * Order matters: the folder is wiped, the zip is extracted into it, then prefs and the
     * database are restored from the extracted files. False when the zip or its database could
     * not be restored.
     */
    fun unzipthefilesnew(
        context: Context,
        backupuri: Uri,
        encrypting: Boolean,
        thepassword: String?
    ): Boolean {
        prefsBackup = PrefsBackup(context)


        val externalFilesDir = context.getExternalFilesDir("MyRecipes/")
        // The !! throws when external storage is unavailable.
        if (externalFilesDir!!.exists()) {
            Log.e("The directory ", " exists for recipes ")
            // deleteDirectory also removes the folder itself, so on this branch the folder does
            // not exist when extraction starts; only the else branch creates it.
            deleteDirectory(externalFilesDir)
        }
        else {
            externalFilesDir.mkdirs()
        }


        val selectedUri: Uri = backupuri
        val pfd: ParcelFileDescriptor? = mContext.contentResolver.openFileDescriptor(selectedUri, "r")
        val fileInputStream = FileInputStream(pfd!!.fileDescriptor)
        // A null password stays null here instead of failing, unlike on the backup side.
        val filePassword: CharArray? = thepassword?.toCharArray()

        val extracted = ZipInputStreamActiv().extractWithZipInputStream(
            mContext,
            zipFile = fileInputStream,
            password = filePassword,
            encrypt = encrypting,
        );
        fileInputStream.close()
        pfd.close()
        // A zip that cannot be read ends the restore here, before prefs and database are touched.
        if (!extracted) return false


        // import the prefs
        try {
            // Its errors are printed and do not fail the restore.
            prefsBackup.restoreUserPrefs()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // import the db
        try {
            val exportDir = context.getExternalFilesDir("MyRecipes/")
            val importfile = File(exportDir, "db_cook.db") // File path and name in app folder
            // This is opened before the live database is deleted. A zip without db_cook.db
            // therefore throws FileNotFoundException here, returns false and leaves the current
            // database untouched.
            val inputStream: InputStream = FileInputStream(importfile)
            val file = context.getDatabasePath("db_cook.db")
            if (file.exists()) {
                if (file.delete()) {
                    Log.e("Recipes", " Database import deleted")
                }
            }
            // Deleting and recreating gives an empty file, so a longer old database leaves no
            // trailing bytes.
            if (file.createNewFile()) {
                Log.e("Recipes", " Database new file created for import")
            }
            val stream: OutputStream = FileOutputStream(file)
            val buffer = ByteArray(8192)
            var length: Int
            // This is the same copy loop as the backup. For example, a 20000-byte file takes reads
            // of 8192, 8192 and 3616 bytes, then read returns -1.
            while (inputStream.read(buffer).also { length = it } > 0) {
                stream.write(buffer, 0, length)
            }
            // Store results in the database.
            stream.flush()
            stream.close()
            inputStream.close()
            // This closes the zip stream again.
            fileInputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } catch (e: NullPointerException) {
            e.printStackTrace()
            return false
        }
        return true

    }



    /**
     * Throws IOException when unzipPack fails, before the database is touched. A failed database
     * copy after that point is only printed.
     */
    @Throws(IOException::class)
    fun doRestoreandcopyDatabase(context: Context, backupuri: Uri) {
        val externalFilesDir = context.getExternalFilesDir("MyRecipes/")
        if (externalFilesDir!!.exists()) {
            Log.e("The directory ", " exists for recipes ")
            deleteDirectory(externalFilesDir)
            }
            else {
                externalFilesDir.mkdirs()
            }

        context.getExternalFilesDir(null)

        val pfd = mContext.contentResolver.openFileDescriptor(backupuri, "r")


        val desFile = FileInputStream(pfd!!.fileDescriptor)

        // unzipPack writes relative to getExternalFilesDir(null), the parent of MyRecipes, so
        // entries from zipSubFolder such as "/MyRecipes/x.jpg" land back inside MyRecipes.
        val unzipok = unzipPack(desFile)
        desFile.close()
        pfd.close()
        // A zip that cannot be read ends the restore here, before the database is replaced.
        if (!unzipok) throw IOException("The backup could not be unzipped")

        // import the db
        try {
            val exportDir = context.getExternalFilesDir("MyRecipes/")
            val importfile = File(exportDir, "db_cook.db") // File path and name in app folder
            val inputStream: InputStream = FileInputStream(importfile)
            val file = context.getDatabasePath("db_cook.db")
            if (file.exists()) {
                if (file.delete()){
                    Log.e("Recipes", " Database import deleted")
                }
            }
            if (file.createNewFile()){
                Log.e("Recipes", " Database new file created for import")
            }
            val stream: OutputStream = FileOutputStream(file)
            val buffer = ByteArray(8192)
            var length: Int
            while (inputStream.read(buffer).also { length = it } > 0) {
                stream.write(buffer, 0, length)
            }
            // Store results in the database.
            stream.flush()
            stream.close()
            inputStream.close()
            desFile.close()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }



    // Recursively deletes the folder and everything in it.
    fun deleteDirectory(path: File): Boolean {
        if (path.exists()) {
            val files = path.listFiles()
                ?: return false
            for (file in files) {
                if (file.isDirectory) {
                    // The nested result is ignored; a subfolder that is left behind shows up in
                    // the final delete below.
                    deleteDirectory(file)
                } else {
                    if (file.delete()) {
                        Log.i("Deleted ", "successfully")
                    }
                }
            }
            Log.e("Recipes", " Database restore all files deleted")
        }
        // True only when the folder itself is gone. Any leftover file keeps it non-empty, so the
        // delete fails.
        return path.delete()
    }

    /**
     * Returns false at the first IOException, and files already written stay in place.
     */
    private fun unzipPack(`is`: InputStream): Boolean {
        val buffer = ByteArray(16384)

        try {
            val zis = ZipInputStream(`is`)
            var ze: ZipEntry?
            while (zis.nextEntry.also { ze = it } != null) {
                val fileName = ze!!.name
                // baseDir has no trailing separator and is joined directly to the entry name.
                // "/x/files" plus "/MyRecipes/a.jpg" gives "/x/files/MyRecipes/a.jpg", but an
                // entry "a.jpg" gives "/x/filesa.jpg".
                val baseDir = "${mContext.getExternalFilesDir(null)}"
                val basePath = File(baseDir).canonicalPath
                if (!ze!!.isDirectory) {
                    // canonicalPath resolves "..", so an entry like "/../other/a" resolves beside
                    // the base folder and fails the check below.
                    val fileUnzip =
                        File(baseDir + fileName).canonicalPath
                    // skip entries that would be written outside the base folder
                    if (!isInsideBase(fileUnzip, basePath)) {
                        continue
                    }
                    val fileSimpleName =
                        fileUnzip.substring(fileUnzip.lastIndexOf("/") + 1)
                    val fileDir = fileUnzip.substring(0, fileUnzip.lastIndexOf("/"))
                    File(fileDir).mkdirs()
                    val newFile = File(fileDir, fileSimpleName)
                    // createNewFile does nothing if the file already exists, and FileOutputStream
                    // then truncates it.
                    newFile.createNewFile()

                    val fos = FileOutputStream(newFile)
                    var byteRead: Int
                    // read returns -1 at the end of the current entry, not at the end of the whole
                    // zip.
                    while (zis.read(buffer).also { byteRead = it } > 0) {
                        fos.write(buffer, 0, byteRead)
                    }
                    fos.flush()
                    fos.close()
                } else {
                    // Directory entries are created one level at a time. File entries create their
                    // parents separately through mkdirs.
                    val dir = File(baseDir + ze!!.name)
                    if (!isInsideBase(dir.canonicalPath, basePath)) {
                        continue
                    }
                    dir.mkdir()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        return true
    }

    /**
     * The added separator stops a sibling such as "/x/files2" from matching the base "/x/files".
     */
    private fun isInsideBase(path: String, basePath: String): Boolean =
        path == basePath || path.startsWith(basePath + File.separator)


    companion object {
        const val workerRestoretag = "Restoreworker"
        const val workerDatabaseUnZipPasswordTag = "BackupworkerunzipPassword"


        private const val ZIP_ENTRY_BUFFER_SIZE = 1048576

    }

}
