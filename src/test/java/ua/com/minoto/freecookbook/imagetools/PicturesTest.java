/*
 * Robolectric tests, with native graphics so bitmaps really encode and decode, check the image
 * pipeline. They cover the save tasks that scale gallery and camera pictures into MyRecipes, the
 * PictureTools helpers that copy, rotate, draw, share and store images, and BitmapTools' decoding,
 * scaling and rounding. Before each test, Picasso's provider and the manifest's FileProvider are
 * registered, so the content Uris built by picture resolve, and an activity and a hidden ImageView
 * are created. Each save task reports its saved path through saved::add. assertSavedPicture then
 * checks that exactly one JPEG of the expected size was written, that the view became visible and
 * got a drawable, and clears the list.
 */
package ua.com.minoto.freecookbook.imagetools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.test.core.app.ApplicationProvider;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ua.com.minoto.freecookbook.backups.BackupRestoreTest;
import ua.com.minoto.freecookbook.util.Prefs;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {
    /**
     * Must equal the FileProvider authority in the manifest, since fileProvider looks the provider
     * up by this string and the Uris are built under it.
     */
    static final String AUTHORITY = "ua.com.minoto.freecookbook.fileprovider";
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Paths that the save tasks hand to their callback, in the order they arrive.
     */
    private final List<String> saved = new ArrayList<>();
    private Activity activity;
    private ImageView view;

    @Before
    public void providers() {
        // Picasso.get() takes its context from PicassoProvider, so the provider must exist before
        // any task loads an image into the view.
        Robolectric.setupContentProvider(PicassoProvider.class);
        fileProvider(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new ImageView(activity);
        // The view starts hidden, so assertSavedPicture can tell that a task made it visible.
        view.setVisibility(View.GONE);
    }

    /** The manifest's FileProvider, registered under its authority. */
    public static void fileProvider(Application app) {
        // GET_META_DATA brings in the provider's file-paths metadata. grantUriPermissions is set
        // before create because FileProvider refuses to start without it.
        android.content.pm.ProviderInfo info = app.getPackageManager()
                .resolveContentProvider(AUTHORITY, android.content.pm.PackageManager.GET_META_DATA);
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(info);
    }

    /** A JPEG of the given size in the app's files, as a FileProvider content Uri. */
    public static Uri picture(Application app, String name, int width, int height, String orientation) throws Exception {
        // Written to the external "incoming" folder, so the Uri resolves only if the FileProvider
        // paths cover that folder.
        File file = new File(app.getExternalFilesDir("incoming"), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A plain red JPEG at quality 90; only its size and its EXIF orientation matter to the
            // tests.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation tag is added afterwards, because Bitmap.compress writes no EXIF
        // orientation; passing null leaves the file without one.
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return FileProvider.getUriForFile(app, AUTHORITY, file);
    }

    /**
     * Polls up to 250 times. Each pass sleeps 20 ms of real time for Picasso's worker and moves
     * the main looper on by 50 ms, then the method asserts that a drawable arrived.
     */
    public static void waitForPicture(ImageView view) throws Exception {
        // Picasso batches its results on a delay, so the clock has to move on
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertNotNull(view.getDrawable());
    }

    private void run(AsyncTask<?, ?, Boolean> task, AsyncTask<?, ?, Boolean> started) throws Exception {
        // Blocks on the background result, then idles the main looper so onPostExecute and the
        // saved::add callback run before any assertion.
        started.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each overload starts the task with execute and passes the returned task to run.
     */
    private void run(SaveImageTask task) throws Exception {
        run(task, task.execute());
    }

    private void run(AsyncTask<Void, Void, Boolean> task) throws Exception {
        run(task, task.execute());
    }

    /**
     * An empty file in MyRecipes stands for a recipe's earlier picture, so a test can see whether
     * saving removes it.
     */
    private File previous() throws Exception {
        File old = new File(app.getExternalFilesDir("MyRecipes/"), "old.jpg");
        old.createNewFile();
        return old;
    }

    /**
     * Decodes only the bounds, so the MIME type and the size are read without loading any pixels.
     */
    private void assertSavedPicture(int width, int height) throws Exception {
        assertEquals(1, saved.size());
        File file = new File(saved.get(0));
        assertEquals(app.getExternalFilesDir("MyRecipes/"), file.getParentFile());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        assertEquals("image/jpeg", bounds.outMimeType);
        assertEquals(width, bounds.outWidth);
        assertEquals(height, bounds.outHeight);
        assertEquals(View.VISIBLE, view.getVisibility());
        waitForPicture(view);
        saved.clear();
    }

    @Test
    public void galleryPictureIsResizedSavedAndShown() throws Exception {
        File old = previous();
        // A 3000x2000 picture is saved at 1200x800: the width becomes 1200, a factor of 0.4, which
        // takes the height from 2000 to 800. The earlier picture is deleted.
        run(new SaveImageTask(saved::add, activity, picture(app, "big.jpg", 3000, 2000, null), old.getPath(), view, true));
        assertFalse(old.exists());
        assertSavedPicture(1200, 800);

        old = previous();
        // A fresh view is needed, since the old one already holds a drawable and waitForPicture
        // would pass at once.
        view = new ImageView(activity);
        run(new SaveImageTaskJava(saved::add, activity, picture(app, "big.jpg", 3000, 2000, null), old.getPath(), view, true));
        assertFalse(old.exists());
        assertSavedPicture(1200, 800);
    }

    @Test
    public void cameraPictureIsTurnedByItsExifAndItsSourceRemoved() throws Exception {
        Prefs prefs = new Prefs(app);
        prefs.setRotateCampic(true);
        prefs.setCameraPic("content://camera/shot");
        // EXIF orientation 6 is a quarter turn, so 3000x2000 becomes 2000x3000. Scaling the width
        // to 1200, a factor of 0.6, gives a height of 1800.
        Uri shot = picture(app, "shot.jpg", 3000, 2000, "6");
        run(new SaveImageCameraTask(saved::add, activity, shot, null, view, true));
        assertSavedPicture(1200, 1800);
        // The camera save also deletes its source in "incoming" and empties the stored camera
        // picture pref.
        assertFalse(new File(app.getExternalFilesDir("incoming"), "shot.jpg").exists());
        assertEquals("", prefs.getCameraPic());

        // an undefined orientation stays as it is
        view = new ImageView(activity);
        run(new SaveImageCameraTask(saved::add, activity, picture(app, "shot.jpg", 3000, 2000, "0"), null, view, true));
        assertSavedPicture(1200, 800);

        prefs.setCameraPic("content://camera/shot");
        view = new ImageView(activity);
        run(new SaveImageCameraTaskJava(saved::add, activity, picture(app, "shot.jpg", 3000, 2000, "6"), null, view, true));
        assertSavedPicture(1200, 1800);
        assertEquals("", prefs.getCameraPic());

        // With rotation switched off in the prefs, orientation 6 is ignored and the size stays
        // 1200x800.
        prefs.setRotateCampic(false);
        view = new ImageView(activity);
        run(new SaveImageCameraTask(saved::add, activity, picture(app, "shot.jpg", 3000, 2000, "6"), null, view, true));
        assertSavedPicture(1200, 800);
    }

    @Test
    public void aFailedCameraSaveKeepsTheEarlierPicture() throws Exception {
        File old = previous();
        // A Uri for a file that was never written, so reading it fails.
        Uri unreadable = FileProvider.getUriForFile(app, AUTHORITY, new File(app.getExternalFilesDir("incoming"), "none.jpg"));
        run(new SaveImageCameraTask(saved::add, activity, unreadable, old.getPath(), view, true));
        assertTrue(old.exists());
        run(new SaveImageCameraTaskJava(saved::add, activity, unreadable, old.getPath(), view, true));
        assertTrue(old.exists());
        // Neither variant reported a path, and the earlier picture survived both failures.
        assertTrue(saved.isEmpty());
    }

    @Test
    public void videoIsCopiedIntoTheGallery() throws Exception {
        File folder = new File(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "Folder");
        folder.mkdirs();
        // Three bytes, so the length of the copy shows that all of them arrived.
        Files.write(new File(folder, "Myvideo").toPath(), new byte[]{7, 8, 9});
        // the gallery's entries open by name in the cache folder
        Robolectric.setupContentProvider(BackupRestoreTest.Documents.class, "media");
        PictureTools.INSTANCE.copyVideo(app);
        assertEquals(3, new File(app.getCacheDir(), "media").length());
    }

    @Test
    public void pictureToolsCopyScaleDrawAndShare() throws Exception {
        Uri source = picture(app, "copy.jpg", 300, 200, null);
        // Each copy is compared by byte length with its source in "incoming".
        File copy = new File(PictureTools.INSTANCE.copyImageToExternalfilesDir(source, app));
        assertEquals(new File(app.getExternalFilesDir("incoming"), "copy.jpg").length(), copy.length());
        File camera = new File(PictureTools.INSTANCE.copyCameraImageToExternalfilesDir(source, app));
        assertEquals(copy.length(), camera.length());

        // A 90-degree turn swaps 30x20 to 20x30.
        Bitmap turned = PictureTools.INSTANCE.rotate(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), 90);
        assertEquals(20, turned.getWidth());
        assertEquals(30, turned.getHeight());
        assertTrue(new File(PictureTools.INSTANCE.saveImage(turned, app)).length() > 0);

        TextView text = new TextView(activity);
        text.setText("Soup");
        // Sizes are passed in dp, so the expected pixel sizes come from convertDpToPixels and hold
        // at any test density.
        Bitmap drawn = PictureTools.INSTANCE.createBitmapFromView(text, 100f, 50f);
        assertEquals(DynamicUnitUtils.INSTANCE.convertDpToPixels(100f), drawn.getWidth());
        assertEquals(DynamicUnitUtils.INSTANCE.convertDpToPixels(50f), drawn.getHeight());
        assertEquals(drawn.getWidth(), PictureTools.INSTANCE.getBitmapFromView(text).getWidth());

        PictureTools.INSTANCE.createAndShareBitmap(drawn, activity);
        // Sharing starts a chooser; the intent wrapped inside it carries a FileProvider Uri as
        // both stream and data, and grants read permission.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(AUTHORITY, stream.getAuthority());
        assertEquals(stream, share.getData());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        PictureTools.INSTANCE.saveImageBitmapMediastore(drawn, app);
        // Storing in MediaStore is seen as exactly one insert on the shadow content resolver.
        assertEquals(1, shadowOf(app.getContentResolver()).getInsertStatements().size());
    }

    @Test
    public void bitmapToolsScaleAndRound() throws Exception {
        BitmapTools tools = new BitmapTools(app);
        Uri source = picture(app, "big.jpg", 3000, 2000, null);
        // With scaling on, the 3000x2000 source decodes to height 800; with it off, the full width
        // of 3000 stays. A text file decodes to null.
        assertEquals(800, tools.decodeUri(source, true).getHeight());
        assertEquals(3000, tools.decodeUri(source, false).getWidth());
        File note = new File(app.getExternalFilesDir("incoming"), "note.txt");
        Files.write(note.toPath(), "Soup".getBytes());
        assertNull(tools.decodeUri(FileProvider.getUriForFile(app, AUTHORITY, note), true));
        assertEquals(2000, tools.getBitmapFromUri(source).getHeight());

        tools.createscaledBitmap(source);
        // createscaledBitmap leaves exactly one file ending in "-background.jpg" in MyRecipes,
        // 1200 wide.
        File[] written = app.getExternalFilesDir("MyRecipes/").listFiles((dir, name) -> name.endsWith("-background.jpg"));
        assertEquals(1, written.length);
        assertEquals(1200, BitmapFactory.decodeFile(written[0].getPath()).getWidth());

        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Bitmap round = tools.getRoundedShape(red);
        // From 100x100 the rounded bitmap is 250 wide. Its centre keeps the red, while the pixel
        // at (2,2), outside the circle, is fully transparent.
        assertEquals(250, round.getWidth());
        assertEquals(Color.RED, round.getPixel(125, 125));
        assertEquals(0, Color.alpha(round.getPixel(2, 2)));
    }
}
