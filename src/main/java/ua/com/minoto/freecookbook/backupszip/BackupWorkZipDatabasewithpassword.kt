/*
 * Backs up the app's recipe folder and its SQLite database into a zip at a document URI, as a
 * WorkManager job. doWork reads the target URI, an encrypting flag and a password from the input
 * data and passes them to zipFolderAndDatabase. That method copies the live database into the
 * external MyRecipes folder, then calls PrefsBackup.backupUserPrefs, then lists the folder's files
 * and hands them to ZipOutputStreamActivKotlin. The database copy's outcome goes to the
 * companion's shared result flag, not to the worker's Result. doBackupFolderandDatabase is a
 * second, password-free path that writes a java.util.zip archive by walking the folder recursively
 * with zipSubFolder.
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
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod
import ua.com.minoto.freecookbook.backuprestoreprefs.PrefsBackup

class BackupWorkZipDatabasewithpassword(private val mContext: Context, workerParams: WorkerParameters)
    : Worker(mContext, workerParams) {

    private lateinit var backupuri: Uri
    private  var encrypting: Boolean = false
    private var thepassword: String? = null
    var mPendingIntent: PendingIntent? = null
    var mReceivedID = 0
    private var syncCheck: SyncCheck? = null
    /**
     * Created at the start of zipFolderAndDatabase; doBackupFolderandDatabase never sets it.
     */
    private lateinit var prefsBackup: PrefsBackup


    /**
     * Always returns success: failures inside zipFolderAndDatabase are only printed or thrown, and
     * the outcome of the database copy goes to the shared result flag.
     */
    override fun doWork(): Result {
        Log.e("Reminder", "Worker startet")
        // The key is spelled "bakup_uri", and whoever enqueues this worker must use the same
        // spelling.
        backupuri = Uri.parse(inputData.getString("bakup_uri"))
        encrypting = inputData.getBoolean("encrypting", false)
        // May be null, but zipFolderAndDatabase dereferences it with !!, so the input must carry a
        // password even when encrypting is false.
        thepassword = inputData.getString("thepassword")

        zipFolderAndDatabase(mContext, backupuri, encrypting, thepassword )


        return Result.success()
    }

    override fun onStopped() {
        Log.e("Reminder", "Worker stopped")
    }

    /**
     * The steps run in a fixed order: open the target, copy the database, save prefs, collect
     * files, zip, close. Errors from the copy and from prefs are caught and printed. Errors from
     * opening the URI or from zipping propagate to doWork's caller.
     */
    fun zipFolderAndDatabase(
        context: Context, backupuri: Uri, encrypting: Boolean, thepassword: String?
    ) {
        prefsBackup = PrefsBackup(context)


        val selectedUri: Uri = backupuri
        // Mode "wt" opens the chosen document for writing and cuts what a larger earlier backup left
        // there; the descriptor must stay open until the zip is fully written, so it is closed only
        // at the end.
        val pfd: ParcelFileDescriptor? = mContext.contentResolver.openFileDescriptor(selectedUri, "wt")
        // A null descriptor from the resolver throws here, before anything is written.
        val fileOutputStream = FileOutputStream(pfd!!.fileDescriptor)
        val database: File = context.getDatabasePath("db_cook.db")
        val directorySelected = context.getExternalFilesDir("MyRecipes/")

        try {
            val exportDir = context.getExternalFilesDir("MyRecipes/")
            val file = File(exportDir, "db_cook.db") // File path and name in app folder
            if (file.exists()) {// if there is old file there
                Log.e("Recipes", " old database file is deleted in app folder")
                file.delete() //delete old file
                file.createNewFile()//create new empty file
            }
            // Writing starts at offset zero, so the folder file ends up a byte-for-byte copy of
            // the live database.
            val stream: OutputStream = FileOutputStream(file)// outputstream in app folder
            val inputStream: InputStream = FileInputStream(
                context.getDatabasePath("db_cook.db")
            )
            val buffer = ByteArray(8192)
            var length: Int
            // read returns -1 at end of file. With an 8192-byte buffer, a 20000-byte database is
            // copied in three reads: 8192, 8192 and 3616 bytes.
            while (inputStream.read(buffer).also { length = it } > 0) {
                stream.write(buffer, 0, length)
            }
            stream.flush()
            stream.close()
            inputStream.close()
            // This flag lives in the companion, so it is shared by every instance, and each run
            // overwrites it.
            result = true

        } catch (e: IOException) {
            result = false
            e.printStackTrace()
        } catch (e: NullPointerException) {
            result = false
            e.printStackTrace()
        }

         try {
            // This runs before the folder is listed, so any file it has written there by then is
            // included in the zip.
            prefsBackup.backupUserPrefs()
        } catch (e: Exception) {
            e.printStackTrace()
        }


        //create folder list
        val filesToAdd  = ArrayList<File>()
        // listFiles is null when the folder is missing or unreadable. The list then stays empty,
        // and the database is not added either.
        val files = directorySelected?.listFiles()
        if (files != null) {
            for (value in files) {
                // Subfolders are skipped, so only top-level files of the folder are zipped.
                if (!value.isDirectory) {  //if file is not a directory add it to arraylist
                    filesToAdd.add(value)
                    Log.e("Recipes", " file added is" + value)
                }
            }
            // The live database file is appended after the folder's own copy of it.
            filesToAdd.add(database)
        }


        // STORE means the entries are not compressed. AES with a 256-bit key applies only when
        // encrypt is true.
        ZipOutputStreamActivKotlin().zipFiles(
            outputZipFile = fileOutputStream,
            filesToAdd = filesToAdd,
            password = thepassword!!.toCharArray(),
            compressionMethod = CompressionMethod.STORE,
            encrypt = encrypting,
            encryptionMethod = EncryptionMethod.AES,
            aesKeyStrength = AesKeyStrength.KEY_STRENGTH_256
        );
        // The stream is closed before the descriptor that backs it.
        fileOutputStream.flush()
        fileOutputStream.close()
        pfd.close()
    }


    /**
     * Copies the database into the folder exactly as zipFolderAndDatabase does, then writes an
     * unencrypted java.util.zip archive of the whole folder tree to the URI. Exceptions during
     * zipping are caught and printed.
     */
    fun doBackupFolderandDatabase(context: Context, backupuri: Uri) {

        try {
            val exportDir = context.getExternalFilesDir("MyRecipes/")
            val file = File(exportDir, "db_cook.db") // File path and name in app folder
            if (file.exists()) {// if there is old file there
                Log.e("Recipes", " old database file is deleted in app folder")
                file.delete() //delete old file
                file.createNewFile()//create new empty file
            }
            val stream: OutputStream = FileOutputStream(file)// outputstream in app folder
            val inputStream: InputStream = FileInputStream(
                context.getDatabasePath("db_cook.db")
            )
            val buffer = ByteArray(8192)
            var length: Int
            while (inputStream.read(buffer).also { length = it } > 0) {
                stream.write(buffer, 0, length)

            }
            stream.flush()
            stream.close()
            inputStream.close()
            result = true

        } catch (e: IOException) {
            result = false
            e.printStackTrace()
        } catch (e: NullPointerException) {
            result = false
            e.printStackTrace()
        }
        // The target is opened with "wt" only after the database copy has finished.
        val pfd = mContext.contentResolver.openFileDescriptor(backupuri, "wt")
        val fileOutputStream = FileOutputStream(pfd!!.fileDescriptor)

        val stream: OutputStream = fileOutputStream
        val buffered = BufferedOutputStream(stream)
        val out = ZipOutputStream(buffered)


        // The !! throws when external storage is unavailable.
        val directorySelected = context.getExternalFilesDir("MyRecipes/")!!

// Directory to Zip from


        if (directorySelected.exists()) {
            Log.e("The directory ", " exists for recipes ")
        }
        try {
            // check to see if we have a directory
           if (!directorySelected.isDirectory) {

               val bufferSize = 2048
               val origin: InputStream = FileInputStream(directorySelected)
               val data = BufferedInputStream(origin, bufferSize)



               val fileNameforZipEntry = getLastPathComponent(directorySelected.toString())

               out.putNextEntry(ZipEntry(fileNameforZipEntry))
               val memoryStream = ByteArrayOutputStream()
               var count: Int
               val buffer = ByteArray(1024)

               // Each chunk of up to 1024 bytes goes through memoryStream and is written as a
               // fresh array. reset then empties memoryStream for the next chunk.
               while (data.read(buffer).also { count = it } != -1) {
                   memoryStream.write(buffer, 0, count)
                   out.write(memoryStream.toByteArray())
                   memoryStream.reset()
               }

               data.close()
           }
            if (directorySelected.isDirectory) {
                Log.e("Recipes", " zipping  the folder now")
                // entry names keep the folder name, relative to its parent
                zipSubFolder(out, directorySelected, directorySelected.parent.length)
            }
            // Closing the zip stream finishes the last entry and writes the central directory
            // through the buffered wrapper.
            out.close()

            fileOutputStream.close()
            pfd.close()

        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    @Throws(IOException::class)
    private fun zipSubFolder(out: ZipOutputStream, folder: File, basePathLength: Int) {
        val fileList = folder.listFiles()


        var entrybuilder: ZipEntry
        var fileReader: FileInputStream
        var bufin: BufferedInputStream
        for (file in fileList) {
            if (file.isDirectory) {
                // Recursion passes the same basePathLength down, so nested files keep their full
                // path below the parent.
                zipSubFolder(out, file, basePathLength)
            } else {

                val unmodifiedFilePath = file.path
                // Makes the path we want in the zip file
                val relativePath = unmodifiedFilePath.substring(basePathLength)
                fileReader = FileInputStream(unmodifiedFilePath)
                bufin = BufferedInputStream(fileReader, 2048)
                entrybuilder = ZipEntry(relativePath)
                // There is no closeEntry call: putNextEntry closes the previous entry, and the
                // caller's out.close closes the last one.
                out.putNextEntry(entrybuilder)

                val memoryStream = ByteArrayOutputStream()
                var count: Int
                val buffer = ByteArray(1024)
                while (bufin.read(buffer).also { count = it } != -1) {
                    memoryStream.write(buffer, 0, count)
                    out.write(memoryStream.toByteArray())
                    memoryStream.reset()
                }

                // Closing the buffered stream also closes the underlying FileInputStream.
                bufin.close()

            }
        }
    }


    /**
     * For "a/b/c/", split gives [a, b, c, ""], the trailing empty part is dropped, and the result
     * is "c". For an empty string, every part is dropped and "" is returned.
     */
    fun getLastPathComponent(filePath: String): String {
        val segments = filePath.split("/".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        return if (segments.isEmpty()) "" else segments[segments.size - 1]
    }

    companion object {
        /**
         * Starts false. It is set to true or false by each database copy and can be read anywhere
         * in the module.
         */
        internal var result: Boolean? = false
        const val workerBackuptag = "Backupworker"
        const val workerDatabaseZipPasswordTag = "BackupworkerzipPassword"

        const val CHANNEL_ONE_ID = "com.compisol.myremindernew"
        const val CHANNEL_ONE_NAME = "Channel Reminders"

        private const val ZIP_ENTRY_BUFFER_SIZE = 1048576
        private const val PENDING_CALL = 795

    }

}
