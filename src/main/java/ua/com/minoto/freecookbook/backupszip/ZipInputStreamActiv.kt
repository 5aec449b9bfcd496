/*
 * Extracts every entry of a zip stream into the app's external "MyRecipes/" directory, using zip4j
 * with the password only when encrypt is true. Success is reported as a Boolean rather than
 * thrown: any exception, including a rejected entry path, stops the loop and yields false.
 */
package ua.com.minoto.freecookbook.backupszip

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import net.lingala.zip4j.io.inputstream.ZipInputStream
import net.lingala.zip4j.model.LocalFileHeader

class ZipInputStreamActiv {
    /** False when the zip cannot be read to its end, for example with a wrong password. */
    fun extractWithZipInputStream(context: Context, zipFile: FileInputStream, password: CharArray?, encrypt: Boolean): Boolean {
        try {
            // One 16 KB buffer is reused to copy every entry.
            val buffer = ByteArray(16384)
            var len: Int
            val zipInputStream: ZipInputStream
            var fileHeader: LocalFileHeader?
            if (encrypt) {
                zipInputStream = ZipInputStream(zipFile, password)
            } else {
                zipInputStream = ZipInputStream(zipFile)
            }
            fileHeader = zipInputStream.getNextEntry()
            while (fileHeader != null) {
                // Looked up again for each entry. It is null when external storage is unavailable,
                // and File(null, name) then resolves the entry name on its own.
                val baseDir: File? = context.getExternalFilesDir("MyRecipes/")
                val file: File = File(baseDir, fileHeader.getFileName())
                // Canonical paths resolve "..". For example, an entry named "../x.txt" resolves
                // beside the base directory, not inside it, so it fails the prefix check and ends
                // the whole extraction.
                val basePath = (baseDir ?: File("")).canonicalPath
                val filePath = file.canonicalPath
                if (!filePath.startsWith(basePath + File.separator)) {
                    throw IOException("Entry is outside of the target directory: " + fileHeader.getFileName())
                }
                val outputStream = FileOutputStream(file)
                // read returns -1 at the end of the current entry, so this loop stops once per
                // entry; getNextEntry then moves to the next one.
                while ((zipInputStream.read(buffer).also { len = it }) > 0) {
                    outputStream.write(buffer, 0, len)
                }
                outputStream.flush()
                outputStream.close()
                fileHeader = zipInputStream.getNextEntry()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        return true
    }
}
