/*
 * Checks the full-screen photo viewer, the HTML print path and the rows of the list adapter under
 * Robolectric with native graphics. Before each test the Picasso provider and a file provider are
 * registered, and the share check expects URIs from that provider's authority. Pictures are made
 * with the picture helper and waited for with waitForPicture before the image matrix or drawable
 * is read. Touches are built as raw multi-pointer MotionEvents, and printing is observed through a
 * PrintManager whose stub service only records job names.
 */
package ua.com.minoto.freecookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.print.PrintAttributes;
import android.print.IPrintDocumentAdapter;
import android.print.IPrintManager;
import android.print.PrintManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import ua.com.minoto.freecookbook.adapter.ListAdapterAlt;
import ua.com.minoto.freecookbook.fonts.MerriweatherTextView;
import ua.com.minoto.freecookbook.imagetools.PicturesTest;
import ua.com.minoto.freecookbook.model.ListData;
import ua.com.minoto.freecookbook.pinchview.PinchImageView;
import ua.com.minoto.freecookbook.printing.PrintHtml;
import ua.com.minoto.freecookbook.printing.PrintTools;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerPrintListTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Runs before each test, so every activity and adapter built below finds both providers
     * already in place.
     */
    @Before
    public void providers() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        PicturesTest.fileProvider(app);
    }

    /**
     * Starts the viewer with the photo extra exactly as given, which the tests pass as a file path
     * or as a content URI string, and takes it to the resumed state.
     */
    private ImageviewActivity viewer(String photo) {
        return Robolectric.buildActivity(ImageviewActivity.class, new Intent(app, ImageviewActivity.class).putExtra("photo", photo)).setup().get();
    }

    /**
     * Builds one pointer per x,y pair in xy, with pointer ids 0, 1 and so on in order; an odd
     * trailing value is dropped by the integer halving. For example 100, 300, 200, 300 gives two
     * pointers at (100,300) and (200,300). The event time is 10 ms after down, precision is 1, and
     * meta state, buttons, device, edge flags, source and flags are all 0.
     */
    private static MotionEvent touch(long down, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(down, down + 10, action, count, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Reads the horizontal scale of the view's image matrix, which is the zoom applied to the
     * picture; an identity matrix gives 1.
     */
    private float scale(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void viewerShowsThePhotoZoomsByPinchAndShares() throws Exception {
        Uri content = PicturesTest.picture(app, "dish.jpg", 300, 200, null);
        File file = new File(app.getExternalFilesDir("incoming"), "dish.jpg");
        ImageviewActivity activity = viewer(file.getPath());
        PinchImageView view = activity.findViewById(R.id.imageViewFull);
        // Waits for the picture so the fitted scale is read from a loaded image and not from an
        // empty view.
        PicturesTest.waitForPicture(view);

        // Two fingers go down 100 px apart on the same height and are spread to 200 px, then to
        // 300 px apart, three times the start; the zoom must then exceed 1.4 times the fitted
        // scale.
        float fitted = scale(view);
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 100, 300));
        // Pointer index 1 is packed into the action's index bits, so the view sees the second
        // finger go down.
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300, 200, 300));
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 50, 300, 250, 300));
        view.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 0, 300, 300, 300));
        assertTrue(scale(view) > fitted * 1.4f);

        // Share goes through a chooser, so the real share intent is the EXTRA_INTENT of the
        // started activity; its stream must be a file provider content URI with read access
        // granted.
        shadowOf(activity).clickMenuItem(R.id.menu_share_button);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("ua.com.minoto.freecookbook.fileprovider", stream.getAuthority());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The same viewer must also load a picture given as a content URI.
        ImageView fromContent = viewer(content.toString()).findViewById(R.id.imageViewFull);
        PicturesTest.waitForPicture(fromContent);

        // A path to a file that does not exist must leave the image empty; idling first lets any
        // posted load attempt finish.
        ImageView missing = viewer(new File(app.getCacheDir(), "gone.jpg").getPath()).findViewById(R.id.imageViewFull);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(missing.getDrawable());
    }

    @Test
    public void viewerTakesTheSavedColourTheme() {
        // Theme 14 must colour the status bar with the orange dark primary; the photo path leads
        // nowhere because only the window colour is checked.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("COLOR_THEME", 14).commit();
        ImageviewActivity activity = viewer("/none.jpg");
        assertEquals(ContextCompat.getColor(app, R.color.orangeColorPrimaryDark), activity.getWindow().getStatusBarColor());
    }

    @Test
    public void printPagesEscapeTheTextAndAddThePictureOnlyWhenGiven() throws Exception {
        // The title must come out HTML-escaped and body newlines must become br tags, while the
        // empty picture path must add no 300-wide img.
        String page = PrintHtml.INSTANCE.getPrintHtml(app, "Fish & <Chips>", "Salt\nVinegar", "");
        assertTrue(page.contains("Fish &amp; &lt;Chips&gt;"));
        assertTrue(page.contains("Salt<br>Vinegar"));
        assertFalse(page.contains("width='300'"));
        assertTrue(PrintHtml.INSTANCE.getPrintHtml(app, "Fish", "", "/pics/fish.jpg").contains("<img src=file:///pics/fish.jpg width='300'"));
        // The header text gets the same escaping and line breaks, and ends the paragraph.
        assertTrue(PrintHtml.INSTANCE.getPrintHtmlHeader("Fish\n& Chips").endsWith("Fish<br>&amp; Chips</p>"));

        // The stub print service adds each job name to jobs and returns null instead of printing;
        // it is installed on the activity's base context so getSystemService finds it there.
        List<String> jobs = new ArrayList<>();
        android.app.Activity withPrinter = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PrintManager printer = new PrintManager(withPrinter, new IPrintManager.Default() {
            @Override
            public Bundle print(String jobName, IPrintDocumentAdapter adapter, PrintAttributes attributes, String pkg, int appId, int userId) {
                jobs.add(jobName);
                return null;
            }
        }, 0, 0);
        ((ShadowContextImpl) Shadow.extract(withPrinter.getBaseContext())).setSystemService(Context.PRINT_SERVICE, printer);
        // printasHtml must load into the WebView held by PrintTools exactly the page getPrintHtml
        // builds for the same arguments, here with a null picture.
        PrintHtml.INSTANCE.printasHtml(withPrinter, "Fish", "Salt", null);
        // The WebView is read by reflection from the private webView field of the PrintTools
        // singleton.
        Field held = PrintTools.class.getDeclaredField("webView");
        held.setAccessible(true);
        WebView webView = (WebView) held.get(PrintTools.INSTANCE);
        assertEquals(PrintHtml.INSTANCE.getPrintHtml(app, "Fish", "Salt", null), shadowOf(webView).getLastLoadDataWithBaseURL().data);
        // Robolectric's WebView renders nothing, so its print adapter stands in for the page's
        Field provider = WebView.class.getDeclaredField("mProvider");
        provider.setAccessible(true);
        Object real = provider.get(webView);
        // The proxy answers createPrintDocumentAdapter with an adapter that does nothing and
        // forwards every other call to the real provider, so the rest of the WebView works as
        // before.
        provider.set(webView, java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{android.webkit.WebViewProvider.class}, (proxy, method, args) ->
                        method.getName().equals("createPrintDocumentAdapter") ? new android.print.PrintDocumentAdapter() {
                            @Override public void onLayout(PrintAttributes o, PrintAttributes n, android.os.CancellationSignal c, LayoutResultCallback r, Bundle b) {}
                            @Override public void onWrite(android.print.PageRange[] p, android.os.ParcelFileDescriptor d, android.os.CancellationSignal c, WriteResultCallback r) {}
                        } : method.invoke(real, args)));
        // the page has loaded
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "file:///android_asset/");
        // Once the page has finished, exactly one print job must have been sent, named after the
        // app.
        assertEquals(Arrays.asList(app.getString(R.string.app_name)), jobs);
    }

    @Test
    public void listRowsShowIconPictureAndHideWhatIsEmpty() throws Exception {
        File picture = new File(app.getExternalFilesDir("incoming"), "dish.jpg");
        PicturesTest.picture(app, "dish.jpg", 300, 200, null);
        // Three rows: one with an empty subtitle and a 3 shown as its number, one with a subtitle
        // and an existing picture, and one with a null subtitle and a picture path that does not
        // exist.
        ListAdapterAlt adapter = new ListAdapterAlt(app, new ArrayList<>(Arrays.asList(
                new ListData("Soups", "", 3, 0, null, 0),
                new ListData("Borsch", "Beet soup", 0, 1, picture.getPath(), 1),
                new ListData("Okroshka", null, 0, 1, "/gone.jpg", 0))));
        FrameLayout parent = new FrameLayout(app);

        // The first row must show the folder icon, hide its empty subtitle and the like mark, show
        // the number 3 and use the Merriweather title view.
        View folder = adapter.getView(0, null, parent);
        assertEquals(R.drawable.folderpng, shadowOf(((ImageView) folder.findViewById(R.id.imageIcon)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, folder.findViewById(R.id.textSubTitle).getVisibility());
        assertEquals("3", ((TextView) folder.findViewById(R.id.textNumber)).getText().toString());
        assertEquals(View.GONE, folder.findViewById(R.id.imageLike).getVisibility());
        assertTrue(folder.findViewById(R.id.textTitle) instanceof MerriweatherTextView);
        // with the like mark gone the number stays at the end and the title keeps its width
        folder.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        folder.layout(0, 0, 480, folder.getMeasuredHeight());
        assertEquals(480, folder.findViewById(R.id.textNumber).getRight());
        assertTrue(folder.findViewById(R.id.textTitle).getWidth() > 0);

        // The second row must show its subtitle, hide the number and show the like mark, and its
        // icon must load the picture.
        View recipe = adapter.getView(1, null, parent);
        assertEquals("Beet soup", ((TextView) recipe.findViewById(R.id.textSubTitle)).getText().toString());
        assertEquals(View.GONE, recipe.findViewById(R.id.textNumber).getVisibility());
        assertEquals(View.VISIBLE, recipe.findViewById(R.id.imageLike).getVisibility());
        PicturesTest.waitForPicture(recipe.findViewById(R.id.imageIcon));

        // A row whose picture file does not exist must fall back to the nopic drawable.
        ImageView gone = adapter.getView(2, null, parent).findViewById(R.id.imageIcon);
        assertEquals(R.drawable.nopic, shadowOf(gone.getDrawable()).getCreatedFromResId());
    }
}
