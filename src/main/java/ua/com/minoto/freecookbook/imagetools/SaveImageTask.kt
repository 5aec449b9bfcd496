/*
 * Saves an image, read from a content Uri, into a file on a background thread, behind a modal
 * spinner that the constructor shows. It follows the same steps as the camera task: it writes the
 * new file, deletes the previous file, and then passes the new path to the ImageString callback
 * and shows it in the ImageView. It differs in three ways. The rotation flag is always false,
 * resize is a nullable Boolean, and the source Uri and prefs are left untouched afterwards.
 */
package ua.com.minoto.freecookbook.imagetools

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.squareup.picasso.Picasso

import java.io.File

import ua.com.minoto.freecookbook.util.Prefs

class SaveImageTask(imageString: ImageString, mContext: Context, selectedImage: Uri, imagefile: String?, ivphoto: ImageView, resize: Boolean?) : AsyncTask<String, Int, Boolean>() {

    var realImage: Bitmap? = null
    private val imageStringInterface: ImageString
    private val mContext: Context
    private var image: String?
    private val selectedImage: Uri
    private var mProgressDialog: ProgressDialog? = null
    private val prefs: Prefs
    private val thephoto: ImageView
    /**
     * Unwrapped with !! in doInBackground; a null there throws inside the try, so the task reports
     * false.
     */
    private val resizeit: Boolean?

    init {
        this.mContext = mContext
        this.selectedImage = selectedImage
        imageStringInterface = imageString
        image = imagefile
        this.thephoto = ivphoto
        this.resizeit = resize
        prefs = Prefs(mContext)
        // Each dialog step checks for null; any exception is only logged, and the task still runs
        // without a dialog.
        try {
            this.mProgressDialog = null
            this.mProgressDialog = ProgressDialog(mContext)
            if (mProgressDialog != null) {
                mProgressDialog!!.setMessage("Saving image please wait !")
                mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            }
            if (this.mProgressDialog != null) {
                mProgressDialog!!.setCancelable(false)
            }
            if (mProgressDialog != null) {
                mProgressDialog!!.show()
            }


        } catch (e: Exception) {

            Log.e("Saving image failed", " $e")
        }

    }

    /**
     * params is not read; the Uri given to the constructor is the only input.
     */
    override fun doInBackground(vararg params: String): Boolean? {
        try {

            // Rotation is always off here, unlike the camera task, which reads it from prefs.
            val saved = PictureTools.saveImageLowerQuality(selectedImage, mContext, resizeit!!, false)
            // Any earlier image file at this path is deleted once the new one is saved; a failed
            // delete is logged and not fatal.
            if (!TextUtils.isEmpty(image)) {

                try {
                    val file = File(image)
                    if (file.exists()) {
                        file.delete()
                    }


                } catch (e: Exception) {

                    Log.e("File delete error", e.toString())
                }

            }
            image = saved
            return true

        } catch (e: Exception) {
            e.printStackTrace()
            // After a failure, onPostExecute skips the callback and the view update, so the blank
            // path is never passed on.
            image = ""
            return false
        }

    }


    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)

        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
        // result is always true or false here, as set by doInBackground.
        if (result!!) {
            imageStringInterface.onSavedImage(image!!)
            try {
                val file = File(image)
                if (file.exists()) {

                    Log.e("MyRecipes/", " the image exists")
                }

                // A GONE view is made visible so the loaded file can show; other states are left
                // alone.
                if (thephoto.visibility == View.GONE) {
                    thephoto.visibility = View.VISIBLE
                }

                Picasso.get().load(file).into(thephoto)
                Log.e("Image File String: ", file.toString())

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

}
