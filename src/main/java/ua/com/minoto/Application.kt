/*
 * Sets up process-wide state when the app starts. onCreate stores the application context and
 * instance in companion fields, starts Mobile Ads, writes default settings and caches the default
 * SharedPreferences in sp. It then creates an AppOpenManager only for users who have not purchased
 * and when ads are serving, and chooses the night mode. The companion's getters and setters all
 * read and write through sp with !!, so they throw if called before onCreate has run.
 */
package ua.com.minoto

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.MobileAds
import ua.com.minoto.freecookbook.R
import ua.com.minoto.freecookbook.admobstuff.AppOpenManager
import ua.com.minoto.freecookbook.constentstuff.ConsentFunctions
import ua.com.minoto.freecookbook.util.Prefs

class Application : MultiDexApplication() {

    private var appOpenManager: AppOpenManager? = null
    private var fcm_id: String? = null
    private lateinit var prefs: Prefs
    private lateinit var consentFunctions: ConsentFunctions

    override fun onCreate() {
        super.onCreate()

        // Set first because resourcesStatic reads this field; it stays null until onCreate runs.
        context = applicationContext

        prefs = Prefs(this)

        MobileAds.initialize(this)
        consentFunctions = ConsentFunctions(this)

        instance = this

        // With readAgain false, the XML defaults are written only the first time, so values the
        // user has changed are kept.
        PreferenceManager.setDefaultValues(this, R.xml.settings, false)

        // Every companion accessor below dereferences sp with !!, so this assignment must come
        // before any of them are used.
        sp = PreferenceManager.getDefaultSharedPreferences(this)

        // appOpenManager is created only when both checks pass; otherwise it stays null.
        if (!prefs.isPurchased) {
            if (consentFunctions.AdsAreServing()) {
                appOpenManager = AppOpenManager(this)
            }
        }

        // A true nightDayMode forces dark mode. Otherwise, API 28 and below follow battery saver,
        // and newer versions follow the system setting.
        if (prefs.nightDayMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }
        }

    }

    companion object {
        val TAG = "Application"
        private var context: Context? = null

        /**
         * Reads are synchronized, and the setter is private, so only onCreate assigns the
         * instance.
         */
        @get:Synchronized
        var instance: Application? = null
            private set

        /**
         * Throws NullPointerException if read before onCreate has stored the context.
         */
        val resourcesStatic: Resources
            get() = context!!.resources

        const val FONT_SIZE = "font_size"
        const val CATEGORIES_ONSTARTUP = "activate_categories_start"
        const val SHOW_TIME_AFTER_DATE = "activate_show_time"
        const val ALARM_24HOUR = "alarm_24hour"
        const val DEFAULT_SORT = "default_sort"
        const val DEFAULT_SORT_CATEGORY = "default_sort_category"
        const val APP_PASSWORD = "app_password"
        const val DEFAULT_SORT_CATEGORIES = "sorting_key_categories"
        const val RINGTONE_PREF = "ringtone_pref"
        const val TIME_FORMAT = "time_format"
        /**
         * Kept as a string because fontSize stores its value as a string preference.
         */
        const val DEFAULT_FONT_SIZE = "18"
        const val STARTAPP = "startapp"

        var sp: SharedPreferences? = null

        fun getCategoriesOnStart(): Boolean {
            return sp!!.getBoolean(CATEGORIES_ONSTARTUP, false)
        }


        @JvmStatic
        fun getDefaultSortTopCategory(): Int {
            // Returns 2 when the key has never been written.
            return sp!!.getInt(DEFAULT_SORT_CATEGORY, 2)
        }

        @JvmStatic
        fun setDefaultSortTopCategory(sort: Int) {
            sp!!.edit().putInt(DEFAULT_SORT_CATEGORY, sort).apply()
        }

        @JvmStatic
        fun getShowTimeAfterDate(): Boolean {
            return sp!!.getBoolean(SHOW_TIME_AFTER_DATE, false)
        }

        @JvmStatic
        fun getAlarm24(): Boolean {
            return sp!!.getBoolean(ALARM_24HOUR, true)
        }

        /**
         * In SharedPreferences, writing null through putString acts like removing the key, so the
         * getter then falls back to its default.
         */
        var userPassword: String?
            get() = sp!!.getString(APP_PASSWORD, "")
            set(password) {
                sp!!.edit().putString(APP_PASSWORD, password).apply()
            }

        /**
         * When no ringtone is saved, returns the system default notification sound URI as a
         * string.
         */
        var ringtone: String?
            get() = sp!!.getString(
                RINGTONE_PREF,
                Settings.System.DEFAULT_NOTIFICATION_URI.toString()
            )
            set(ringtone) {
                sp!!.edit().putString(RINGTONE_PREF, ringtone).apply()
            }

        /**
         * Returns 1 when the key is absent; apply() updates memory at once and writes to disk
         * asynchronously.
         */
        @JvmStatic
        var defaultSort: Int
            get() = sp!!.getInt(DEFAULT_SORT, 1)
            set(sort) {
                sp!!.edit().putInt(DEFAULT_SORT, sort).apply()
            }

        // default sort for categories
        @JvmStatic
        var defaultSortCategories: Int
            get() = sp!!.getInt(DEFAULT_SORT_CATEGORIES, 1)
            set(sort) {
                sp!!.edit().putInt(DEFAULT_SORT_CATEGORIES, sort).apply()
            }

        /**
         * Stored as a string and parsed on every read: the default "18" gives 18.0f. A non-numeric
         * stored string makes Float.valueOf throw NumberFormatException.
         */
        var fontSize: Float
            get() = java.lang.Float.valueOf(sp!!.getString(FONT_SIZE, DEFAULT_FONT_SIZE)!!)
            set(size) {
                // Ignores zero, negative and NaN sizes, because none of them pass > 0. Setting 20f
                // stores "20.0", which reads back as 20.0f.
                if (size > 0)
                    sp!!.edit().putString(FONT_SIZE, size.toString()).apply()
            }
    }

}
