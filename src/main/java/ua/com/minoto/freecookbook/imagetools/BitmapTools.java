/*
 * Decodes images from content URIs into bitmaps and makes derived copies: a 1200-pixel-wide copy
 * that keeps the aspect ratio, which can also be written as a JPEG into the app's external files
 * folder, and a 250x250 circle-clipped thumbnail. Every reading method goes through the content
 * resolver of the Context given to the constructor. createscaledBitmap decodes through
 * getBitmapFromUri, then scales and writes; decodeUri decodes from a stream and scales only on
 * request.
 */
package ua.com.minoto.freecookbook.imagetools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class BitmapTools
{
	private Context							mContext		= null;


	public BitmapTools(Context context) {

		this.mContext = context;
	}


	/**
	 * Decodes the image, scales it to 1200 px wide and writes it at JPEG quality 80 to "<current
	 * millis>-background.jpg" under the "MyRecipes/" external files folder. If opening fails,
	 * bitmap stays null and nothing is written. The path is only logged, not returned.
	 */
	public void createscaledBitmap(Uri selectedImage) {

		Bitmap bitmap = null;
		try {
			bitmap = getBitmapFromUri(selectedImage);
		} catch (IOException e) {
		}

		if (bitmap != null) {

			// For a 4000x3000 image, aspectratio is 1.333, so the height becomes round(1200 /
			// 1.333) = 900.
			float aspectratio = bitmap.getWidth() / (float) bitmap.getHeight();
			int reqWidth = 1200;
			Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, reqWidth, Math.round(reqWidth / aspectratio), false);

			File rd = mContext.getExternalFilesDir("MyRecipes/");
			File file = new File(rd, System.currentTimeMillis() + "-background.jpg");

			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				bitmap2.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			// The scaled copy is recycled once written, so it must not be used after this line.
			bitmap2.recycle();
			String imageUriString = file.toString();
			Log.e("Image Uri String: ", imageUriString);

		}
	}


	/**
	 * Decodes the whole stream at full size and closes it; when reqImage is true, returns a 1200 px
	 * wide copy with the same aspect ratio.
	 */
	public Bitmap decodeUri(Uri selectedImage, Boolean reqImage) throws FileNotFoundException {

		// Decode the full image
		BitmapFactory.Options o = new BitmapFactory.Options();
		// A FileNotFoundException from opening the URI propagates to the caller before anything is
		// decoded.
		InputStream in = mContext.getContentResolver().openInputStream(selectedImage);
		Bitmap reqBitmap = BitmapFactory.decodeStream(in, null, o);
		try {
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		int reqWidth = 1200;
		// Content that is no image decodes to null, which is returned as it is.
		if (reqImage && reqBitmap != null) {
			float aspectratio = reqBitmap.getWidth() / (float) reqBitmap.getHeight();
			reqBitmap = Bitmap.createScaledBitmap(reqBitmap, reqWidth, Math.round(reqWidth / aspectratio), false);
		}
		return reqBitmap;
	}


	/**
	 * Decodes through a read-only file descriptor, which is closed after decoding. The result is
	 * null when the content cannot be decoded, and an IOException from opening or closing goes to
	 * the caller.
	 */
	public Bitmap getBitmapFromUri(Uri uri) throws IOException {

		final ParcelFileDescriptor parcelFileDescriptor = mContext.getContentResolver().openFileDescriptor(uri, "r");
		final FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
		final Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
		parcelFileDescriptor.close();
		return image;
	}


	/**
	 * Draws the given bitmap scaled into a 250x250 bitmap clipped to a circle.
	 * 
	 * @param scaleBitmapImage
	 *            the bitmap to draw
	 * @return the circle-shaped bitmap
	 */
	public Bitmap getRoundedShape(Bitmap scaleBitmapImage) {

		int targetWidth = 250;
		int targetHeight = 250;
		Bitmap targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(targetBitmap);
		Path path = new Path();
		// The circle is centred at (124.5, 124.5) with radius 125, so it fills the 250x250 square.
		path.addCircle(((float) targetWidth - 1) / 2, ((float) targetHeight - 1) / 2, (Math.min(((float) targetWidth), ((float) targetHeight)) / 2), Path.Direction.CCW);

		canvas.clipPath(path);
		// The whole source is mapped onto the 250x250 square, so a 500x250 source is scaled by 0.5
		// across and 1 down before the circular clip applies.
		canvas.drawBitmap(scaleBitmapImage, new Rect(0, 0, scaleBitmapImage.getWidth(), scaleBitmapImage.getHeight()), new Rect(0, 0, targetWidth, targetHeight), null);
		return targetBitmap;
	}
}
