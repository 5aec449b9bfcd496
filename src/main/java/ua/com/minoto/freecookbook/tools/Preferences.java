package ua.com.minoto.freecookbook.tools;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Reads the screen settings (COLOR_THEME, IS_BACKGROUND_WHITE) from the default shared
 * preferences. An unset COLOR_THEME reads as -1, which matches no theme index.
 */
public class Preferences {

    public static int getSettingsFromPreferences(Context context, String key) {
        // An unset key gives -1. A value stored under the key as a non-int makes getInt throw
        // ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, -1);
    }

    /**
     * A flag stored as a boolean; defaultValue 1 stands for true.
     */
    public static boolean getSettingsFromPreferences(Context context, String key, int defaultValue) {
        // Any defaultValue other than 1 means false. For example, 0 reads false until the flag is
        // stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue == 1);
    }
}
