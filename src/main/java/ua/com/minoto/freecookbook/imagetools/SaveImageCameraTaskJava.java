/*
 * Saves a camera-captured image as a new file in the background, shows it, then removes the
 * capture. The constructor stores its inputs and shows a non-cancelable spinner. doInBackground
 * runs on a worker thread: it saves through PictureTools, deletes the file previously named by
 * image and stores the new path there. onPostExecute runs on the main thread: it dismisses the
 * dialog, reports the path through ImageString, loads it into the ImageView with Picasso, and
 * deletes the source content URI. The image field carries the result from the background step to
 * the main-thread step.
 */
package ua.com.minoto.freecookbook.imagetools;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;

import ua.com.minoto.freecookbook.util.Prefs;

public class SaveImageCameraTaskJava extends AsyncTask<Void, Void, Boolean>
{

	private Context							mContext		= null;
	private ProgressDialog					mProgressDialog;
	private Uri								selectedImage;
	/**
	 * Holds the earlier image path until doInBackground replaces it with the saved path, or with
	 * "" after a failure.
	 */
	private String							image;
	private ImageView						thephoto;
	private Boolean							resizeit;
	Bitmap									realImage		= null;
	private ImageString						imageStringInterface;
	private Prefs							prefs;


	public SaveImageCameraTaskJava(ImageString imageStringInterface, Context context, Uri details, String picString, ImageView viewPicture, Boolean resizeImage) {

		this.mContext = context;
		this.selectedImage = details;
		prefs = new Prefs(mContext);
		image = picString;
		resizeit = resizeImage;

		thephoto = viewPicture;

		this.imageStringInterface = imageStringInterface;

		try {

			mProgressDialog = null;
			mProgressDialog = new ProgressDialog(mContext);
			mProgressDialog.setMessage("Saving image please wait !");
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();

		} catch (final Exception e) {

			Log.e("Saving image failed", " " + e.toString());
		}

	}


	@Override
	protected Boolean doInBackground(Void... params) {

		try {
			// The camera rotation setting from Prefs is passed as the last argument. If this call
			// throws, the old file is kept and the failure branch returns false.
			String saved = PictureTools.INSTANCE.saveImageLowerQuality(selectedImage, mContext, resizeit, prefs.isRotateCampic());
			// The previous image file is removed only once the new one is saved, so a failed save
			// keeps it.
			if (!TextUtils.isEmpty(image)) {
				try {
					File oldImage = new File(image);
					if (oldImage.exists()) {
						oldImage.delete();
					}
				} catch (Exception e) {
					Log.e("File delete error", e.toString());
				}
			}

			image = saved;
			return true;

		} catch (Exception e) {
			e.printStackTrace();
			image = "";
			return false;
		}
	}


	@Override
	protected void onPostExecute(final Boolean success) {

		if (mProgressDialog != null && mProgressDialog.isShowing()) {

			mProgressDialog.dismiss();
		}

		if (success) {

			imageStringInterface.onSavedImage(image);

			try {

				File existfil = new File(image);
				if (existfil.exists()) {
					Log.e("MyRecipes/", " the new camera image exists");
				}

				// A view that is GONE is made visible first, so the loaded picture can be seen.
				if (thephoto.getVisibility() == View.GONE) {

					thephoto.setVisibility(View.VISIBLE);
				}

				Picasso.get().load(existfil).into(thephoto);

				String imageUriString = existfil.toString();
				Log.e("Image File String: ", imageUriString);

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		// This runs whether or not saving succeeded: the captured content URI is deleted, and the
		// stored camera picture preference is cleared even when the delete throws.
		try {

			mContext.getContentResolver().delete(selectedImage, null, null);
			Log.e("MyRecipes/", " Camera image uri deleted sucessfully");
			prefs.setCameraPic("");

		} catch (Exception e) {

			e.printStackTrace();
			prefs.setCameraPic("");
		}

	}

}
