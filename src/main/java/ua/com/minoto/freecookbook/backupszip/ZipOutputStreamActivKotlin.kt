/*
 * Writes the given files into one zip stream through zip4j, with all entries sharing a single
 * ZipParameters built from the caller's compression and encryption choices. zipFiles builds the
 * parameters and opens the stream, with the password only when encrypt is true. For each file it
 * names the entry, opens it, copies the bytes and closes it. The use block closes the zip stream
 * at the end.
 */
package ua.com.minoto.freecookbook.backupszip

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import net.lingala.zip4j.io.outputstream.ZipOutputStream
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.model.enums.AesKeyStrength
import net.lingala.zip4j.model.enums.CompressionMethod
import net.lingala.zip4j.model.enums.EncryptionMethod

class ZipOutputStreamActivKotlin {

    @Throws(IOException::class)
    fun zipFiles(
        outputZipFile: FileOutputStream,
        filesToAdd: List<File>,
        password: CharArray,
        compressionMethod: CompressionMethod,
        encrypt: Boolean,
        encryptionMethod: EncryptionMethod,
        aesKeyStrength: AesKeyStrength
    ) {
        // The same instance is changed for each file, so fileNameInZip and entrySize always hold
        // the current file's values when putNextEntry is called.
        val zipParameters = buildZipParameters(compressionMethod, encrypt, encryptionMethod, aesKeyStrength)
        val buffer = ByteArray(4096)
        var bytesRead: Int
        val zipOutputStream: ZipOutputStream = initializeZipOutputStream(outputZipFile, encrypt, password)

        zipOutputStream.use { zos ->
            filesToAdd.forEach { file ->
                if (zipParameters.compressionMethod === CompressionMethod.STORE) {
                    // With STORE, the entry size is set in advance from the file's length on disk.
                    // For other methods it is left untouched.
                    zipParameters.entrySize = file.length()
                }

                // Only the bare file name is stored, with no folder. Two files with the same name
                // from different folders therefore get the same entry name.
                zipParameters.fileNameInZip = file.name
                zipOutputStream.putNextEntry(zipParameters)
                FileInputStream(file).use { inputStream ->
                    while (-1 != (inputStream.read(buffer).also { bytesRead = it })) {
                        zos.write(buffer, 0, bytesRead)
                    }
                }

                zipOutputStream.closeEntry()
            }
        }
    }

    @Throws(IOException::class)
    private fun initializeZipOutputStream(
        outputZipFile: FileOutputStream,
        encrypt: Boolean,
        password: CharArray
    ): ZipOutputStream = if (encrypt) {
        // The password is used only on this branch. When encrypt is false it is ignored.
        ZipOutputStream(outputZipFile, password)
    } else {
        ZipOutputStream(outputZipFile)
    }


    private fun buildZipParameters(
        compressionMethod: CompressionMethod,
        encrypt: Boolean,
        encryptionMethod: EncryptionMethod?,
        aesKeyStrength: AesKeyStrength?
    ): ZipParameters {
        val zipParameters = ZipParameters()
        zipParameters.compressionMethod = compressionMethod
        zipParameters.encryptionMethod = encryptionMethod
        zipParameters.aesKeyStrength = aesKeyStrength
        // The encryption method and key strength are stored even when encrypt is false. This flag
        // is set directly from the caller's choice.
        zipParameters.isEncryptFiles = encrypt
        return zipParameters
    }
}
