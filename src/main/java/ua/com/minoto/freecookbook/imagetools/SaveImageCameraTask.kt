/*
 * Saves a camera image, read from a content Uri, into a file on a background thread, with a modal
 * spinner shown from construction until the result arrives. The constructor shows the dialog.
 * doInBackground writes the new file through PictureTools.saveImageLowerQuality, deletes the
 * previous file and swaps the path held in image. onPostExecute dismisses the dialog. On success
 * it hands the new path to the ImageString callback and loads the file into the ImageView with
 * Picasso. In every outcome it then deletes the source Uri and clears prefs.cameraPic.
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

class SaveImageCameraTask(imageString: ImageString, mContext: Context, selectedImage: Uri, imagefile: String?, ivphoto: ImageView, resize: Boolean) : AsyncTask<Void, Void, Boolean>() {

    var realImage: Bitmap? = null
    private val imageStringInterface: ImageString = imageString
    /**
     * Holds the previous image path until a save succeeds, then the new path, or an empty string
     * after a failure.
     */
    private var image: String?
    private val resizeit: Boolean
    private val mContext: Context
    private val selectedImage: Uri
    private var mProgressDialog: ProgressDialog? = null
    private val prefs: Prefs
    private val thephoto: ImageView


    init {
        this.mContext = mContext
        this.selectedImage = selectedImage
        image = imagefile
        this.resizeit = resize
        this.thephoto = ivphoto
        prefs = Prefs(mContext)

        // If building or showing the dialog throws, this is only logged and the task still runs;
        // onPostExecute checks for null and isShowing before dismissing.
        try {
            this.mProgressDialog = null
            this.mProgressDialog = ProgressDialog(mContext)
            mProgressDialog!!.setMessage("Saving image please wait !")
            mProgressDialog!!.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            mProgressDialog!!.setCancelable(false)
            mProgressDialog!!.show()


        } catch (e: Exception) {
            Log.e("Saving image failed", " $e")
        }

    }

    override fun doInBackground(vararg arg0: Void): Boolean? {

        try {


            // Rotation follows the user's prefs.isRotateCampic setting; if this call throws, the
            // delete below is skipped.
            val saved = PictureTools.saveImageLowerQuality(selectedImage, mContext, this.resizeit, prefs.isRotateCampic)
            // The previous file is removed only once the new one is written; a failed delete is
            // only logged.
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
            // On failure the path is blanked and the previous file stays.
            image = ""
            return false
        }

    }

    override fun onPostExecute(result: Boolean?) {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing) {
                mProgressDialog!!.dismiss()
            }
        }
        // result is never null here, because doInBackground returns only true or false.
        if (result!!) {
            // The callback fires before the ImageView is touched, so a failure in the Picasso
            // block cannot stop it.
            imageStringInterface.onSavedImage(image!!)
            try {

                val file = File(image)
                if (file.exists()) {

                    Log.e("MyRecipes", " the new camera image exists")
                }

                // A GONE view is made visible so the loaded image appears; an INVISIBLE view is
                // left as it is.
                if (thephoto.visibility == View.GONE) {
                    thephoto.visibility = View.VISIBLE
                }

                Picasso.get().load(file).into(thephoto)
                Log.e("Image File String: ", file.toString())

            } catch (e: Exception) {
                e.printStackTrace()
            }


        }
        // Runs after both success and failure, so the camera Uri is removed either way; cameraPic
        // is cleared in both branches, so a failed delete still resets it.
        try {
            mContext.contentResolver.delete(selectedImage, null, null)
            Log.e("MyRecipes", " Camera image uri deleted sucessfully")
            prefs.cameraPic = ""
        } catch (e: Exception) {
            e.printStackTrace()
            prefs.cameraPic = ""
        }

    }


}
