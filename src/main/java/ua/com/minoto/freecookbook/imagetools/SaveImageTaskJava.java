/*
 * Saves an image picked by content URI as a new file in the background and shows it in an
 * ImageView. The constructor stores the inputs and shows a non-cancelable spinner. doInBackground,
 * on a worker thread, saves through PictureTools with rotation off, deletes the old file named by
 * image and keeps the new path there. onPostExecute, on the main thread, dismisses the dialog and,
 * on success only, reports the path through ImageString and loads the file with Picasso. Unlike
 * the camera task, the source URI and preferences are left untouched.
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

public class SaveImageTaskJava extends AsyncTask<Void, Void, Boolean>
{

	private Context							mContext		= null;
	private ProgressDialog					mProgressDialog;
	private Uri								selectedImage;
	/**
	 * Starts as the earlier image path and becomes the saved path, or "" when saving fails.
	 */
	private String							image;
	private ImageView						thephoto;
	private Boolean							resizeit;
	Bitmap									realImage		= null;
	private ImageString						imageStringInterface;
	private Prefs							prefs;


	public SaveImageTaskJava(ImageString imageStringInterface, Context context, Uri details, String picString, ImageView viewPicture, Boolean resizeImage) {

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
			// The last argument is false, so no camera rotation setting is applied. Any exception
			// skips the old-file deletion.
			String saved = PictureTools.INSTANCE.saveImageLowerQuality(selectedImage, mContext, resizeit, false);
			// The earlier image file is deleted once the new one is saved, so a failed save keeps it.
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

		// On failure nothing is reported, so the caller keeps its earlier path while image stays
		// "".
		if (success) {

			imageStringInterface.onSavedImage(image);

			try {

				File existfil = new File(image);
				if (existfil.exists()) {
					Log.e("MyRecipes/", " the image exists");
				}

				// A GONE view is made visible before Picasso loads the saved file into it.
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
	}

}
