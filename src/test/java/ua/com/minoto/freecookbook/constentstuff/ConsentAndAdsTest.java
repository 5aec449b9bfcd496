/*
 * Robolectric tests check when the app's two consent checks allow ads, and how the banner,
 * interstitial and app-open ads react to consent and to the purchase flag. Consent strings are
 * written into the default shared preferences before each check. After every test the UMP consent
 * status is set back to REQUIRED, so a NOT_REQUIRED status set in one test does not carry into the
 * next. The app-open test reruns the Application's onCreate through reflection to see whether it
 * creates a manager. It then puts in an ad that counts its shows, to see which activity lifecycle
 * changes show it.
 */
package ua.com.minoto.freecookbook.constentstuff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ua.com.minoto.freecookbook.MainActivity;
import ua.com.minoto.freecookbook.R;
import ua.com.minoto.freecookbook.SetPreferenceActivity;
import ua.com.minoto.freecookbook.admobstuff.AdmobAdsAdaptive;
import ua.com.minoto.freecookbook.admobstuff.AppOpenManager;
import ua.com.minoto.freecookbook.admobstuff.InterstitAdvertising;
import ua.com.minoto.freecookbook.util.Prefs;

@RunWith(RobolectricTestRunner.class)
public class ConsentAndAdsTest {
    /**
     * The Robolectric test application, which appOpenManagerAfterStart casts to the project's
     * Application class.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void consentIsRequiredAgain() {
        // eachClassFollowsItsOwnConsentRules switches the status to NOT_REQUIRED, which makes both
        // checks pass regardless of the stored strings, so it must be undone.
        UserMessagingPlatform.getConsentInformation(app).setConsentStatus(ConsentInformation.ConsentStatus.REQUIRED);
    }

    private void store(String purposes, String vendors, String interests) {
        // commit writes synchronously, so all three strings are in place before the assertions
        // that follow.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("IABTCF_PurposeConsents", purposes)
                .putString("IABTCF_VendorConsents", vendors).putString("IABTCF_PurposeLegitimateInterests", interests).commit();
    }

    @Test
    public void eachClassFollowsItsOwnConsentRules() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CheckConsentJava check = new CheckConsentJava(activity);
        ConsentFunctions functions = new ConsentFunctions(app);
        // With no strings stored and consent still required, both checks report that no ads serve.
        assertFalse(check.AdsAreServing());
        assertFalse(functions.AdsAreServing());

        // A combination that both classes accept.
        store("1111001011", "01", "0100001011");
        assertTrue(check.AdsAreServing());
        assertTrue(functions.AdsAreServing());

        // listed for CheckConsentJava only: purpose "1" and interests "0100111111"
        store("1", "1", "0100111011");
        assertTrue(check.AdsAreServing());
        assertFalse(functions.AdsAreServing());
        store("11", "1", "0100111111");
        assertTrue(check.AdsAreServing());
        assertFalse(functions.AdsAreServing());

        // The next three sets are refused by both classes.
        store("11", "000", "0100111011");
        assertFalse(check.AdsAreServing());
        assertFalse(functions.AdsAreServing());
        store("11111110110", "1", "0100111011");
        assertFalse(check.AdsAreServing());
        assertFalse(functions.AdsAreServing());
        store("11", "1", "0000000000");
        assertFalse(check.AdsAreServing());
        assertFalse(functions.AdsAreServing());

        // Once consent is not required, both checks pass whatever strings are stored, and the user
        // is not treated as being in Europe.
        UserMessagingPlatform.getConsentInformation(app).setConsentStatus(ConsentInformation.ConsentStatus.NOT_REQUIRED);
        assertTrue(check.AdsAreServing());
        assertTrue(functions.AdsAreServing());
        assertFalse(check.IsUserinEurope());
    }

    @Test
    public void bannerIsRequestedOnlyForUnpaidUsers() {
        FrameLayout container = new FrameLayout(app);
        // For an unpaid user, the container stays visible and its first child is an AdView with
        // the banner unit id from resources.
        new AdmobAdsAdaptive(app, container).prepareAdmobBanner();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(app.getString(R.string.banner_ad_unit_id), ((AdView) container.getChildAt(0)).getAdUnitId());

        // With the purchased flag set, preparing a banner hides its container instead.
        new Prefs(app).setPurchased(true);
        FrameLayout paid = new FrameLayout(app);
        new AdmobAdsAdaptive(app, paid).prepareAdmobBanner();
        assertEquals(View.GONE, paid.getVisibility());
    }

    @Test
    public void interstitialShowsNothingUntilAnAdHasLoaded() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InterstitAdvertising interstitial = new InterstitAdvertising(activity);
        interstitial.showInterstitial();
        Field ad = InterstitAdvertising.class.getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        // Showing before any load must leave the private mInterstitialAd unset, and reflection
        // reads it back.
        assertNull(ad.get(interstitial));
    }

    /**
     * Clears appOpenManager, reruns onCreate and returns what onCreate stored there, so null means
     * no manager was made for the current consent and purchase state.
     */
    private Object appOpenManagerAfterStart() throws Exception {
        ua.com.minoto.Application application = (ua.com.minoto.Application) app;
        Field f = ua.com.minoto.Application.class.getDeclaredField("appOpenManager");
        f.setAccessible(true);
        f.set(application, null);
        application.onCreate();
        return f.get(application);
    }

    /** A loaded app-open ad that counts how often it is shown. */
    static class CountingAd extends AppOpenAd {
        /**
         * Counts calls to show; the callback setter does nothing, so no full-screen callbacks
         * reach the manager.
         */
        int shown;

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) {}

        @Override public void show(Activity activity) { shown++; }
    }

    @Test
    public void appOpenAdsOnlyForUnpaidUsersWhenAdsMayServe() throws Exception {
        // With no consent strings stored yet and the status REQUIRED, no manager is created.
        assertNull(appOpenManagerAfterStart());
        store("1111111111", "1", "0100111011");
        Object manager = appOpenManagerAfterStart();
        assertNotNull(manager);
        // shown when the app comes to the foreground, not on a move between its own screens
        CountingAd ad = new CountingAd();
        Field loaded = AppOpenManager.class.getDeclaredField("appOpenAd");
        loaded.setAccessible(true);
        // Putting the ad into the private appOpenAd field makes it count as loaded without any
        // request.
        loaded.set(manager, ad);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<SetPreferenceActivity> settings = Robolectric.buildActivity(SetPreferenceActivity.class).setup();
        // Starting main and then settings shows the ad only once: the first start brings the app
        // to the foreground, and the move to settings does not.
        assertEquals(1, ad.shown);
        settings.pause().stop();
        main.pause().stop();
        // Once both screens have stopped, restarting main is a return to the foreground and shows
        // the ad a second time.
        main.start();
        assertEquals(2, ad.shown);
        new Prefs(app).setPurchased(true);
        // A purchase stops onCreate from creating a manager, even though consent strings are still
        // stored.
        assertNull(appOpenManagerAfterStart());
    }
}
