/*
 * Drives the app's start-up under Robolectric with native graphics, so views really draw into
 * bitmaps for the screenshots. Each test takes the launcher activity from the package manager
 * rather than naming it. It then checks one branch of the splash: the storage request answered yes
 * or no, an already held permission that opens the main window after a delay, and the header
 * colour read from the saved theme by day and by night. Screens are flushed through the main
 * looper before they are captured.
 */
package ua.com.minoto.freecookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as the launcher does: the manifest's launcher intent opens the splash, the user
 * answers the storage prompt, the splash time passes and the main window opens. Writes
 * target/screenshots/splash.png and main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {
    /**
     * Robolectric gives each test a fresh application, so the preferences and permissions set on
     * it here reach only the activities built in that test.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Builds the activity the manifest marks for the launcher, with the launcher intent as its
     * starting intent, and takes it through create, start, resume and visible via setup. It throws
     * NullPointerException if the package has no launch intent and ClassCastException if the named
     * class is not an Activity.
     */
    private ActivityController<? extends Activity> launch() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, launcher).setup();
    }

    /**
     * Idles the main looper first so posted layout and drawing work has run, then draws the whole
     * decor view into an ARGB bitmap of its current size and writes it as a PNG, where the quality
     * value is ignored. createBitmap throws if the decor still has zero width or height.
     */
    static void render(Activity a, String name) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View decor = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/screenshots/" + name + ".png");
        // Creates the screenshots folder on first use; the result is ignored because an existing
        // folder also gives false.
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }

    @Test
    public void launcherOpensSplashThenGrantingStorageOpensMainWindow() throws Exception {
        Activity splash = launch().get();
        // The splash must ask for write storage as soon as it starts, as the first entry of its
        // last request.
        assertTrue(splash instanceof Splash);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        render(splash, "splash");

        // The grant is recorded before the callback so a later permission check inside the splash
        // agrees with the result array passed in.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(Splash.PERMISSION_WRITE_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Granting must start the main window and finish the splash.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds the main window from the very intent the splash sent, so any extras on it reach
        // MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals(main.getString(R.string.string_shoppinglist), toolbar.getTitle().toString());
        render(main, "main");
    }

    @Test
    public void deniedPermissionStillOpensMainWindow() throws Exception {
        Activity splash = launch().get();
        // the permission prompt itself
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        splash.onRequestPermissionsResult(Splash.PERMISSION_WRITE_STORAGE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // The permission prompt was already taken off the queue of started activities above, so
        // this call returns the one started after the answer.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void heldPermissionOpensMainWindowAfterTheSplashTime() throws Exception {
        // Granting before launch lets the splash skip the prompt and go straight to its timer.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = launch().get();
        // After 2700 ms nothing may have started yet, and after 200 ms more, 2900 ms in all, the
        // main window must have; the splash delay lies above 2700 ms and no later than 2900 ms.
        ShadowLooper.idleMainLooper(2700, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void headerTakesTheSavedThemeColourByDay() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("COLOR_THEME", 9).commit();
        Activity splash = launch().get();
        // The header must have a plain ColorDrawable background, or the cast fails; theme 9 must
        // give the green translucent primary.
        ColorDrawable header = (ColorDrawable) splash.findViewById(R.id.viewsplash).getBackground();
        assertEquals(ContextCompat.getColor(app, R.color.greenColorPrimaryTrans), header.getColor());
    }

    @Test
    @Config(qualifiers = "night")
    public void headerIsBlackByNight() throws Exception {
        // The night qualifier switches resources to night mode, where the header must be black
        // even with theme 9 saved.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("COLOR_THEME", 9).commit();
        Activity splash = launch().get();
        ColorDrawable header = (ColorDrawable) splash.findViewById(R.id.viewsplash).getBackground();
        assertEquals(ContextCompat.getColor(app, R.color.black), header.getColor());
    }
}
