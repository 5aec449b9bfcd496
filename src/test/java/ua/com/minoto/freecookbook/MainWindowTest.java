/*
 * Robolectric tests of MainActivity: screen switching and the back stack through the navigation
 * drawer, and whether banner and interstitial ads are set up. Each screen is opened from the
 * drawer menu, then the main looper is idled so the fragment change is finished before the toolbar
 * title or content frame is checked. The ad test builds three activities in turn while the stored
 * state moves from no consent, to consent, to consent plus purchase, since each activity reads
 * that state when it is created.
 */
package ua.com.minoto.freecookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ua.com.minoto.freecookbook.fragments.AboutFragment;
import ua.com.minoto.freecookbook.fragments.FragBackup;
import ua.com.minoto.freecookbook.premiumneu.SubscriptionActivityMulti;
import ua.com.minoto.freecookbook.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class MainWindowTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Writes consent strings into the default preferences that, per
     * adsShowOnlyForUnpaidUsersWithConsent, make MainActivity show ads. commit writes them at
     * once, before the next activity is built. It is package-visible static so other tests can
     * reuse it.
     */
    static void storeConsentThatServesAds(Application app) {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("IABTCF_PurposeConsents", "1111111111")
                .putString("IABTCF_VendorConsents", "0001")
                .putString("IABTCF_PurposeLegitimateInterests", "0100111011").commit();
    }

    private String title(MainActivity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString();
    }

    private void open(MainActivity main, int item) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // performIdentifierAction returns false when no item with that id handled the action, so a
        // missing drawer entry fails here; idle then runs the fragment change posted to the main
        // looper.
        assertTrue(menu.performIdentifierAction(item, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerReachesEachScreenAndBackReturns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The window title stays the app name while the toolbar shows the shopping-list screen,
        // which is the start screen.
        assertEquals(app.getString(R.string.app_name), main.getTitle().toString());
        assertEquals(app.getString(R.string.string_shoppinglist), title(main));
        assertEquals(View.GONE, main.findViewById(R.id.fabAddTopCategory).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.fabMenuSubCategory).getVisibility());

        open(main, R.id.nav_backup);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof FragBackup);
        assertEquals(app.getString(R.string.action_settings), title(main));

        open(main, R.id.nav_about);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AboutFragment);
        assertEquals(app.getString(R.string.title_about), title(main));

        // Back undoes one screen at a time in the order visited: About back to Backup, then back
        // to the shopping list. Visiting About and then Backup makes back return to About, so the
        // stack follows visiting order.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.action_settings), title(main));
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.string_shoppinglist), title(main));
        open(main, R.id.nav_about);
        open(main, R.id.nav_backup);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.title_about), title(main));

        open(main, R.id.nav_settings);
        // Settings and premium open separate activities, so they are checked through the next
        // started Intent rather than the content frame.
        assertEquals(SetPreferenceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        open(main, R.id.nav_premium);
        assertEquals(SubscriptionActivityMulti.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the private interstitAdvertising field by reflection; null means no interstitial was
     * created.
     */
    private Object interstitial(MainActivity main) throws Exception {
        Field f = MainActivity.class.getDeclaredField("interstitAdvertising");
        f.setAccessible(true);
        return f.get(main);
    }

    @Test
    public void adsShowOnlyForUnpaidUsersWithConsent() throws Exception {
        // Nothing is stored yet in this test, so the first activity sees no consent and shows no
        // ads.
        MainActivity noConsent = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, noConsent.findViewById(R.id.ad_view_container_main).getVisibility());
        assertNull(interstitial(noConsent));

        storeConsentThatServesAds(app);
        MainActivity unpaid = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.ad_view_container_main).getVisibility());
        assertEquals(View.VISIBLE, unpaid.findViewById(R.id.ad_view_container).getVisibility());
        assertNotNull(interstitial(unpaid));

        // With purchased stored, ads stay hidden even though the consent from above is still in
        // preferences.
        new Prefs(app).setPurchased(true);
        MainActivity paid = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, paid.findViewById(R.id.ad_view_container_main).getVisibility());
        assertEquals(View.GONE, paid.findViewById(R.id.ad_view_container).getVisibility());
        assertNull(interstitial(paid));
    }
}
