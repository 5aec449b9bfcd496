/*
 * Robolectric tests of SetPreferenceActivity and its SettingsFragment: a list summary that
 * survives a restart, the purchase entry's target, the night-mode switch, the back arrow and the
 * stored colour theme. Preferences are written to the default shared preferences before the
 * activity is built, because the activity reads them as it starts. Night mode is held in
 * AppCompatDelegate across tests, so an @After step puts it back.
 */
package ua.com.minoto.freecookbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ua.com.minoto.freecookbook.premiumneu.OneTimePurchaseActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * AppCompatDelegate's default night mode is static, so it is reset after each test to keep it
     * from leaking into later tests.
     */
    @After
    public void resetNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private SettingsFragment fragment(SetPreferenceActivity activity) {
        // Runs pending main-looper work so the fragment transaction has been committed before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void settingsScreenHasTitleBackArrowAndPreferences() {
        ActivityController<SetPreferenceActivity> first = Robolectric.buildActivity(SetPreferenceActivity.class).setup();
        ListPreference fontSize = fragment(first.get()).findPreference("font_size");
        // The stored value "22" shows as "Large", so the summary is the list entry matched to the
        // stored value.
        fontSize.setValue("22");
        assertEquals("Large", fontSize.getSummary().toString());
        // The first activity is destroyed and a new one built, so the summary must come from
        // storage rather than from the old fragment.
        first.pause().stop().destroy();
        // and the summary is there again when the screen is opened anew
        SetPreferenceActivity activity = Robolectric.buildActivity(SetPreferenceActivity.class).setup().get();
        SettingsFragment settings = fragment(activity);
        assertEquals("Large", ((ListPreference) settings.findPreference("font_size")).getSummary().toString());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(app.getString(R.string.settings), toolbar.getTitle().toString());

        Preference purchase = settings.findPreference("purchase");
        assertEquals(OneTimePurchaseActivity.class.getName(), purchase.getIntent().getComponent().getClassName());

        SwitchPreferenceCompat night = settings.findPreference("activate_daynight_pref");
        // The click turns the switch from its default off to on, which must both apply night mode
        // at once and store true.
        night.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("activate_daynight_pref", false));
        // and the next start of the app is in night mode too
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Calling the Application's onCreate again acts as a fresh app start: it must read the
        // stored flag and set night mode once more.
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        assertTrue(toolbar.getNavigationIcon() != null);
        // the back arrow is the toolbar's navigation button
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks every ImageButton child of the toolbar, the navigation button among them; the
            // activity must then be finishing.
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nightModeSwitchOffAppliesDayAtOnce() {
        // With the switch stored on, one click turns it off and must apply day mode at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("activate_daynight_pref", true).commit();
        SettingsFragment settings = fragment(Robolectric.buildActivity(SetPreferenceActivity.class).setup().get());
        ((SwitchPreferenceCompat) settings.findPreference("activate_daynight_pref")).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    private int primary(SetPreferenceActivity activity) {
        TypedValue value = new TypedValue();
        // Resolving colorPrimary through the activity's theme shows which colour theme was
        // applied.
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void savedColourThemeThemesTheScreenAndStatusBar() {
        // Theme index 4 gives the red theme: colorPrimary and the status bar both take the red
        // colours.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("COLOR_THEME", 4).commit();
        SetPreferenceActivity red = Robolectric.buildActivity(SetPreferenceActivity.class).setup().get();
        assertEquals(ContextCompat.getColor(app, R.color.redColorPrimary), primary(red));
        assertEquals(ContextCompat.getColor(app, R.color.redColorPrimaryDark), red.getWindow().getStatusBarColor());

        // Index 20 matches no theme, so the screen keeps the default primary colour and doesn't
        // get the red status bar.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("COLOR_THEME", 20).commit();
        SetPreferenceActivity outside = Robolectric.buildActivity(SetPreferenceActivity.class).setup().get();
        assertEquals(ContextCompat.getColor(app, R.color.colorPrimary), primary(outside));
        assertFalse(outside.getWindow().getStatusBarColor() == ContextCompat.getColor(app, R.color.redColorPrimaryDark));
    }
}
