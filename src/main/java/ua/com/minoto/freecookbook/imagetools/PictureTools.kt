/*
 * Turns bitmaps, views, surfaces and content URIs into image or video files, either in the app's
 * external files directories or in the shared MediaStore, and opens share choosers for some of
 * them. The four methods that return a path each name their file from a prefix, the current time
 * in milliseconds and a random number from 0 to 9999, print I/O errors instead of rethrowing them,
 * and return the path even if the write failed. Capture methods either draw a view onto a Canvas
 * at once, or ask PixelCopy for the pixels and hand the bitmap to a callback later. MediaStore
 * writes on Q and later insert a pending row, fill it through the content resolver, and only then
 * clear the pending flag.
 */
package ua.com.minoto.freecookbook.imagetools

import android.app.Activity
import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import android.util.Log
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Random
import ua.com.minoto.freecookbook.R

object PictureTools {
    /**
     * Must match the authority of a FileProvider declared for this app, or getUriForFile throws
     * IllegalArgumentException when a share is built on N and later.
     */
    private val AUTHORITY = "ua.com.minoto.freecookbook.fileprovider"

    /**
     * Returns a new bitmap and leaves the input as it is. For 90 or 270 degrees the width and
     * height swap, so a 4000x3000 bitmap comes back as 3000x4000. The true flag turns on filtering
     * while transforming.
     */
    fun rotate(bitmap: Bitmap, degree: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val mtx = Matrix()
        mtx.setRotate(degree.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true)
    }
    /**
     * Writes the bitmap as JPEG at quality 80 into MyRecipes/ under the app's external files
     * directory, with the prefix foldernotesimage_. The time and random parts are joined with no
     * separator, for example a time ending in 123 and a random 42 give ...12342.jpg. A failed
     * write is only printed, and the path is still returned.
     */
    fun saveImage(image: Bitmap, context: Context): String {
        val external: File? = context.getExternalFilesDir("MyRecipes/")

        val rnd = Random()
        val imagename = "foldernotesimage_${System.currentTimeMillis()}${rnd.nextInt(10000)}.jpg"
        val newFile = File(external, imagename)
        try {
            val fos = FileOutputStream(newFile)
            image.compress(Bitmap.CompressFormat.JPEG, 80, fos)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return newFile.toString()
    }
    /**
     * Decodes the picture behind the URI, may turn it upright from its EXIF orientation, may scale
     * it to 1200 pixels wide, and writes it as JPEG at quality 65 under MyRecipes/ with the prefix
     * frecipesimage_. Rotation runs before scaling, so the aspect ratio used for the height is the
     * upright one. A null context leaves the directory, descriptor and bitmap null. The decoded
     * bitmap is recycled before the method returns, so callers get only the path.
     */
    @Throws(IOException::class)
    fun saveImageLowerQuality(selectedImage: Uri, context: Context?, resize: Boolean, rotate: Boolean): String {
        var out: FileOutputStream
        val external: File? = context?.getExternalFilesDir("MyRecipes/")
        // Read mode is enough, because this descriptor is only used to decode the image and is
        // closed right after.
        val descriptor = context?.contentResolver?.openFileDescriptor(selectedImage, "r")
        var croppedBitmap = BitmapFactory.Options().run {
            inJustDecodeBounds = true
            BitmapFactory.decodeFileDescriptor(descriptor?.fileDescriptor)
        }
        descriptor?.close()
        if (rotate) {
            // EXIF is read through a second input stream, because the descriptor above is already
            // closed. If opening or parsing fails, exif stays null and no rotation is applied.
            var exif: ExifInterface? = null
            var inputStream: InputStream? = null
            try{
                inputStream = context?.contentResolver?.openInputStream(selectedImage)
                exif = ExifInterface(inputStream!!)
            }catch (e: IOException){
            }finally {
                try {
                    inputStream?.close()

                } catch (ex: IOException) {
                }
            }
            Log.d("EXIF value", exif?.getAttribute(ExifInterface.TAG_ORIENTATION).toString())
            // EXIF orientation 6 maps to 90 degrees, 8 to 270 and 3 to 180. Other values, "0"
            // (undefined) among them, leave the image as decoded.
            if (exif?.getAttribute(ExifInterface.TAG_ORIENTATION).equals("6",true)){
                croppedBitmap= PictureTools.rotate(croppedBitmap, 90)
            }else if (exif?.getAttribute(ExifInterface.TAG_ORIENTATION).equals("8",true)){
                croppedBitmap= PictureTools.rotate(croppedBitmap, 270)
            }else if (exif?.getAttribute(ExifInterface.TAG_ORIENTATION).equals("3",true)){
                croppedBitmap= PictureTools.rotate(croppedBitmap, 180)
            }
        }


        if (resize) {
            // The width is fixed at 1200 and the height keeps the aspect ratio: for 4000x3000 the
            // ratio is 1.333, giving 1200x900, and for an upright 3000x4000 it is 0.75, giving
            // 1200x1600. Scaling runs even when the source is narrower than 1200, so small images
            // are enlarged. Filtering is off.
            croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap!!, 1200, Math.round(1200/ (croppedBitmap.width.toFloat() /croppedBitmap.height)), false)
        }
        val rnd = Random()
        val imagename = "frecipesimage_${System.currentTimeMillis()}${rnd.nextInt(10000)}.jpg"
        val newFile = File(external, imagename)
        try {
            out = FileOutputStream(newFile)
            croppedBitmap?.compress(Bitmap.CompressFormat.JPEG, 65, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Recycling frees the pixel memory at once. Any bitmap that rotate or scaling replaced is
        // left for the garbage collector.
        if (croppedBitmap != null) {
            croppedBitmap.recycle()
        }
        return newFile.toString()
    }
    /**
     * Copies the bytes behind the URI unchanged into MyRecipes/ under the prefix recipesimage_, so
     * EXIF data and the original encoding are kept. If the resolver returns no descriptor, the !!
     * throws before any file is created. If opening the output file fails, FileNotFoundException
     * reaches the caller and the descriptor and input stream are left open.
     */
    @Throws(FileNotFoundException::class)
    fun copyImageToExternalfilesDir(imageuri: Uri, context: Context): String {
        val external: File? = context.getExternalFilesDir("MyRecipes/")
        val rnd = Random()
        val imagename = "recipesimage_${System.currentTimeMillis()}${rnd.nextInt(10000)}.jpg"
        val newFile = File(external, imagename)
        val descriptor = context.contentResolver.openFileDescriptor(imageuri, "r")!!
        val fileDescriptor = descriptor.fileDescriptor
        val inputStream: InputStream = FileInputStream(fileDescriptor)
        val outputStream: OutputStream = FileOutputStream(newFile)

        //copy
        val buffer = ByteArray(8192)
        var read: Int
        try {
            // read returns -1 at end of stream, which ends the loop. Each chunk writes only the
            // read bytes, so a short last chunk does not copy stale buffer contents.
            while (inputStream.read(buffer).also { read = it } > 0) {
                outputStream.write(buffer, 0, read)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing in finally runs after both a full and a failed copy. A failure in flush or
            // the first close skips the later closes.
            try {
                outputStream.flush()
                outputStream.close()
                inputStream.close()
                descriptor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return newFile.toString()
    }
    /**
     * Same byte copy as copyImageToExternalfilesDir, except the file gets the prefix
     * fotonotesimage_, so the two sources can be told apart by name.
     */
    @Throws(FileNotFoundException::class)
    fun copyCameraImageToExternalfilesDir(imageuri: Uri, context: Context): String {
        val external: File? = context.getExternalFilesDir("MyRecipes/")
        val rnd = Random()
        val imagename = "fotonotesimage_${System.currentTimeMillis()}${rnd.nextInt(10000)}.jpg"
        val newFile = File(external, imagename)
        val descriptor = context.contentResolver.openFileDescriptor(imageuri, "r")!!
        val fileDescriptor = descriptor.fileDescriptor
        val inputStream: InputStream = FileInputStream(fileDescriptor)
        val outputStream: OutputStream = FileOutputStream(newFile)

        //copy
        val buffer = ByteArray(8192)
        var read: Int
        try {
            while (inputStream.read(buffer).also { read = it } > 0) {
                outputStream.write(buffer, 0, read)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                outputStream.flush()
                outputStream.close()
                inputStream.close()
                descriptor.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return newFile.toString()
    }
    /**
     * Writes the bitmap as PNG to the fixed name sharepicture.jpg in the app's Pictures files
     * directory. Each call replaces the previous file, and nothing is returned. The quality value
     * 100 has no effect on lossless PNG output.
     */
    fun createExternalBitmap(
        bitmap: Bitmap,
        context: Context
    ) {
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val externalFileTemp: File?
        var photoFile: File?=null
        var out: OutputStream?=null
        externalFileTemp = File(directory, "sharepicture.jpg")
        // The old file is deleted before a new one is opened, so a longer earlier image cannot
        // leave bytes behind.
        if (externalFileTemp.exists()) {
            externalFileTemp.delete()
        }
        try {
            photoFile = File(directory, "sharepicture.jpg")
            out = FileOutputStream(photoFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        } catch (e: IOException) {
            e.printStackTrace()
        }finally {
            try {
                out?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
    /**
     * Builds a send intent that carries a text with the store link for this package and the
     * launcher icon as a JPEG. The icon is written to share.jpg in the app's private files
     * directory through openFileOutput, and that same path is what the intent points to.
     */
    private fun shareApp(pActivity: Activity, pTitle: String) {
        val message = pTitle + "https://play.google.com/store/apps/details?id=" + pActivity.packageName
        var stream: FileOutputStream? = null
        val file = File(pActivity.getExternalFilesDir(null), "share.jpg")
        file.deleteOnExit()
        try {
            stream = pActivity.openFileOutput("share.jpg", Context.MODE_PRIVATE)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        val bm = BitmapFactory.decodeResource(pActivity.resources, R.mipmap.ic_launcher)
        bm.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        val share = Intent(Intent.ACTION_SEND)
        share.type = "image/*"
        share.putExtra("sms_body", message)
        share.putExtra(Intent.EXTRA_TEXT, message)
        // Before N a file URI is attached directly. From N on a file URI leaving the app throws
        // FileUriExposedException, so a FileProvider content URI is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(File(pActivity.filesDir, "share.jpg")))
        } else {
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(pActivity, AUTHORITY, File(pActivity.filesDir, "share.jpg")))
        }
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        share.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        pActivity.startActivity(Intent.createChooser(share, "Good things to share with your friends"))
    }
    /**
     * Saves the bitmap as a full-quality JPEG named Screenshot-<millis>.jpg in
     * Pictures/FolderNotesPictures. On Q and later this goes through a pending MediaStore row.
     * Earlier versions write the file directly and then register its path.
     */
    fun saveImageBitmapMediastore(bitmap: Bitmap?, context: Context) {
        val fileName = "Screenshot-" + System.currentTimeMillis().toString() + ".jpg"
        var outputStream: OutputStream?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val contentValues = getContentValues()
            contentValues.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES+"/FolderNotesPictures")
            // While IS_PENDING is true, other apps do not see the row, so a half-written image is
            // never shown.
            contentValues.put(MediaStore.Images.ImageColumns.IS_PENDING, true)
            contentValues.put(MediaStore.Images.ImageColumns.TITLE, fileName)
            contentValues.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
            val uri =
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            try {
                outputStream = uri?.let { context.contentResolver.openOutputStream(it, "w") }
                saveImageToStream(bitmap, outputStream)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            // The same ContentValues, now with IS_PENDING false, are sent in the update, so the
            // other columns are written again with their first values. A null uri from insert
            // skips both the write and the update.
            contentValues.put(MediaStore.Images.ImageColumns.IS_PENDING, false)
            uri?.let { context.contentResolver.update(it, contentValues, null, null) }
        } else {
            // Before Q, the public Pictures directory is written directly, which needs storage
            // write permission on those versions. mkdirs creates any missing parent folders.
            val imagesDir = File(
                Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_PICTURES + "/FolderNotesPictures"
            )
            if (!imagesDir.exists()) {
                imagesDir.mkdirs()
            }
            val image = File(imagesDir, fileName)
            try {
                outputStream = FileOutputStream(image)
                saveImageToStream(bitmap , outputStream)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
            if (image.absolutePath != null) {
                val values = getContentValues()
                // DATA holds the absolute file path, which is how a row points at a file that
                // already exists on versions before Q.
                values.put(MediaStore.Images.Media.DATA, image.absolutePath)
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            }
        }
    }
    /**
     * DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, so one instant 1700000000123 ms is
     * stored as 1700000000 and 1700000000123.
     */
    fun getContentValues(): ContentValues {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
        return values
    }
    /**
     * A null stream does nothing. A null bitmap only closes the stream. The stream is always
     * closed here, so a caller must not write to it again.
     */
    fun saveImageToStream(bitmap: Bitmap?, outputStream: OutputStream?) {
        if (outputStream != null) {
            try {
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Copies the on-screen pixels of the view's area in its window, so anything drawn over the
     * view in that window is captured too. The bitmap is sized from the current view size, and
     * Bitmap.createBitmap throws if that is zero. The callback runs later on the looper of the
     * calling thread, and only on success.
     */
    fun getBitmapFromView(
        view: View,
        activity: Activity,
        callback: (Bitmap) -> Unit
    ) {
        activity.window?.let { window ->
            val bitmap = Bitmap.createBitmap(view.width, view.height,
                Bitmap.Config.ARGB_8888)
            val locationOfViewInWindow = IntArray(2)
            // Window coordinates are needed because PixelCopy takes the source rectangle relative
            // to the whole window. A view at (0, 240) sized 1080x600 gives Rect(0, 240, 1080,
            // 840).
            view.getLocationInWindow(locationOfViewInWindow)
            try {
                PixelCopy.request(window, Rect(locationOfViewInWindow[0], locationOfViewInWindow[1],
                    locationOfViewInWindow[0] + view.width, locationOfViewInWindow[1] + view.height), bitmap, { copyResult ->
                    if (copyResult == PixelCopy.SUCCESS) {
                        callback(bitmap)
                    }
                }, Handler())
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Renders the view off screen. When both sizes are positive, their converted pixel values are
     * applied as EXACTLY measure specs. Otherwise the view keeps its last measured size, which is
     * zero for a view never measured, and then Bitmap.createBitmap throws.
     */
    fun createBitmapFromView(view: View, vWidthDp: Float, vHeightDp: Float, ): Bitmap {
        if (vWidthDp > 0f && vHeightDp > 0f) {
            val widthPixels = DynamicUnitUtils.convertDpToPixels(vWidthDp)
            val heightPixels = DynamicUnitUtils.convertDpToPixels(vHeightDp)
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                widthPixels,
                View.MeasureSpec.EXACTLY
            )
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                heightPixels,
                View.MeasureSpec.EXACTLY
            )
            view.measure(widthMeasureSpec, heightMeasureSpec)
        }
        // layout must follow measure so that draw uses the new bounds. Placing it at 0,0 lines the
        // drawing up with the bitmap's origin.
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val c = Canvas(bitmap)
        view.background?.draw(c)
        view.draw(c)
        return bitmap
    }
    /**
     * Same PixelCopy capture as getBitmapFromView with a callback, but every outcome reaches the
     * callback: the bitmap on success, null for a failed copy or when PixelCopy rejects the
     * request.
     */
    fun getBitmapFromWindow(rootView: View, activity: AppCompatActivity, callback: (Bitmap?)-> Unit) {

        activity.window?.let { window ->
            val bitmap = Bitmap.createBitmap(rootView.width, rootView.height,
                Bitmap.Config.ARGB_8888)
            val locationOfViewInWindow = IntArray(2)
            rootView.getLocationInWindow(locationOfViewInWindow)
            try{
                PixelCopy.request(window, Rect(locationOfViewInWindow[0],
                    locationOfViewInWindow[1],locationOfViewInWindow[0] + rootView.width,
                    locationOfViewInWindow[1] + rootView.height), bitmap,
                    { copyResult ->
                        if (copyResult == PixelCopy.SUCCESS) {
                            callback(bitmap)
                        } else {
                            callback(null)
                        }
                    },Handler()
                )
            }catch (e: IllegalArgumentException) {
                callback(null)
                e.printStackTrace()
            }
        }
    }
    /**
     * Writes the bitmap as a JPEG at quality 100 to sharepicture.jpg in the root of the app's
     * external files directory, replacing any earlier one, and opens a share chooser for it. The
     * share is started in finally, so it runs even when compression threw an IOException.
     */
    fun createAndShareBitmap(bitmap: Bitmap, context: Context) {
        val directory = context.getExternalFilesDir(null)
        val externalFileTemp = File(directory, "sharepicture.jpg")
        if (externalFileTemp.exists()) {
            externalFileTemp.delete()
        }
        val photoFile = File(directory, "sharepicture.jpg")
        var out: OutputStream? = null
        try {
            out = FileOutputStream(photoFile)
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                out?.close()
                val provider: Uri?
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    val shareFileIntent = Intent()
                    shareFileIntent.action = Intent.ACTION_SEND
                    shareFileIntent.type = "image/jpeg"
                    shareFileIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photoFile))
                    context.startActivity(Intent.createChooser(shareFileIntent,
                        context.resources.getText(R.string.item_share_recipe)))
                } else {
                    val shareFileIntent = Intent()
                    shareFileIntent.action = Intent.ACTION_SEND
                    // The read grant lets the receiving app open the content URI. Setting ClipData
                    // as well carries that grant through the chooser to the app the user picks.
                    shareFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    provider = FileProvider.getUriForFile(
                        context,
                        AUTHORITY, photoFile)
                    shareFileIntent.setDataAndType(provider, "image/jpeg")
                    val contentResolver =  context.contentResolver
                    try{
                        // If building the ClipData fails, the intent is still sent with data and
                        // EXTRA_STREAM only.
                        val clipData= ClipData.newUri(contentResolver, context.getString(R.string.app_name), provider)
                        shareFileIntent.clipData = clipData
                    }catch (e: Exception) {
                    }
                    shareFileIntent.putExtra(Intent.EXTRA_STREAM, provider)
                    context.startActivity(Intent.createChooser(shareFileIntent,
                        context.resources.getText(R.string.item_share_recipe)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Draws the view synchronously at its current size. The view must already be laid out with a
     * width and height above zero.
     */
    fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }
    /**
     * PixelCopy is used because a SurfaceView's content is not drawn by View.draw. The result is
     * delivered on a new HandlerThread, so the callback does not run on the main thread. The
     * thread is stopped after each attempt. A copy that does not succeed ends without calling the
     * callback, while a rejected request calls it with null on the calling thread.
     */
    fun getBitMapFromSurfaceView(videoView: SurfaceView, callback: (Bitmap?) -> Unit) {
        val bitmap = Bitmap.createBitmap(videoView.width, videoView.height,
            Bitmap.Config.ARGB_8888)
        // Create a handler thread to offload the processing of the image.
        val handlerThread =  HandlerThread("PixelCopier");
        handlerThread.start();
        try {
            PixelCopy.request(videoView, bitmap, { copyResult ->
                if (copyResult == PixelCopy.SUCCESS) {
                    callback(bitmap)
                }
                // quitSafely lets any messages already queued finish first, so the callback above
                // has returned before the looper stops.
                handlerThread.quitSafely();
            }, Handler(handlerThread.getLooper()))
        } catch (e: IllegalArgumentException) {
            handlerThread.quitSafely()
            callback(null)
            e.printStackTrace()
        }
    }

    /**
     * Publishes the fixed file Movies/Folder/Myvideo from the app's external files directory as a
     * new MediaStore video named video_<millis>.mp4 in Movies/Folder. The RELATIVE_PATH,
     * IS_PENDING and VOLUME_EXTERNAL_PRIMARY columns and constants used here come from Q.
     */
    fun copyVideotoGallery(
        mContext: Context
    ) {

        var values = ContentValues()
        val timeStamp = System.currentTimeMillis()
        val fileName = "video_" + timeStamp + ".mp4"
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/Folder")
        values.put(MediaStore.MediaColumns.TITLE, fileName)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")

        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        // Pending keeps the entry hidden while bytes are copied. It is cleared once the copy is done.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1)
        val uri :Uri?
        uri = mContext.contentResolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)

        try {
            // If insert returned null, the !! throws here, and the catch prints the error and
            // returns with nothing to delete.
            val out = mContext.contentResolver.openFileDescriptor(uri!!, "w")
            val outputStream: OutputStream = FileOutputStream(out?.fileDescriptor)
            val inputStream: InputStream = FileInputStream(File(File(mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Folder"), "Myvideo"))


            //copy a file

            val buffer = ByteArray(8192)

            var read: Int
            while (inputStream.read(buffer).also { read = it } > 0) {
                outputStream.write(buffer, 0, read)
            }
            outputStream.close()
            inputStream.close()
            out?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed copy takes its entry away instead of publishing it.
            uri?.let { mContext.contentResolver.delete(it, null, null) }
            return
        }

        // Clearing first means the update changes only IS_PENDING and leaves the other columns as
        // inserted.
        values.clear()
        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
        mContext.contentResolver.update(uri!!, values, null, null)



    }
    /**
     * Same as copyVideotoGallery: the fixed file Movies/Folder/Myvideo goes to a freshly stamped
     * video_ entry.
     */
    fun copyVideo(
        mContext: Context
    ) {

        var values = ContentValues()
        val timeStamp = System.currentTimeMillis()
        val fileName = "video_" + timeStamp + ".mp4"
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/Folder")
        values.put(MediaStore.MediaColumns.TITLE, fileName)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")

        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
        // The row stays hidden until the update below clears this flag after a full copy.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1)
        val uri :Uri?
        uri = mContext.contentResolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)

        try {
            val out = mContext.contentResolver.openFileDescriptor(uri!!, "w")
            val outputStream: OutputStream = FileOutputStream(out?.fileDescriptor)
            val inputStream: InputStream = FileInputStream(File(File(mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Folder"), "Myvideo"))


            //copy a file

            val buffer = ByteArray(8192)

            var read: Int
            while (inputStream.read(buffer).also { read = it } > 0) {
                outputStream.write(buffer, 0, read)
            }
            outputStream.close()
            inputStream.close()
            out?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed copy takes its entry away instead of publishing it.
            uri?.let { mContext.contentResolver.delete(it, null, null) }
            return
        }

        values.clear()
        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
        mContext.contentResolver.update(uri!!, values, null, null)



    }
    /**
     * Publishes the same Movies/Folder/Myvideo file on either side of Q. Before Q the row is
     * inserted with a DATA path under Movies/YourFolder in public storage. From Q the row is
     * pending under Movies/Folder. In both cases the bytes are then written through the resolver's
     * descriptor for the new row.
     */
    fun CopyvideofromExternalFilesDir(mContext: Context){
        var values = ContentValues()
        val timeStamp = System.currentTimeMillis()
        val fileName = "video_" + timeStamp + ".mp4"
        val uri: Uri?
        val resolver = mContext.contentResolver
        // DATE_TAKEN and IS_PENDING are set only from Q, so on older versions the row has no
        // pending state to clear later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val folderpath = Environment.getExternalStorageDirectory().absolutePath + File.separator + Environment.DIRECTORY_MOVIES + "/YourFolder"
            val image = File(folderpath, fileName)
            values.put(MediaStore.MediaColumns.TITLE, fileName)
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            values.put(MediaStore.MediaColumns.DATA, image.absolutePath)
            uri = mContext.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        }else{
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/Folder")
            values.put(MediaStore.MediaColumns.TITLE, fileName)
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            uri = resolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values)
        }


        try {
            val out = mContext.contentResolver.openFileDescriptor(uri!!, "w")
            val outputStream: OutputStream = FileOutputStream(out?.fileDescriptor)
            val inputStream: InputStream = FileInputStream(File(File(mContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Folder"), "Myvideo"))


            //copy a file

            val buffer = ByteArray(8192)

            var read: Int
            while (inputStream.read(buffer).also { read = it } > 0) {
                outputStream.write(buffer, 0, read)
            }
            outputStream.close()
            inputStream.close()
            out?.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed copy takes its entry away instead of publishing it.
            uri?.let { mContext.contentResolver.delete(it, null, null) }
            return
        }

        // Only rows created on Q or later were inserted as pending. Clearing the values here sends
        // IS_PENDING 0 alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            mContext.contentResolver.update(uri!!, values, null, null)
        }

    }
}
