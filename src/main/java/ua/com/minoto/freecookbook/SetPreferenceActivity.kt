/*
 * Settings screen that hosts SettingsFragment inside R.id.content_frame. In day mode, onCreate
 * applies the user's colour theme before inflating the layout and then colours the status bar to
 * match. In night mode both steps are skipped and the default theme is kept. setColorTheme and
 * setStatusbar both read the integer "COLOR_THEME" setting, and indexes 0 to 19 each map to a
 * style and its matching dark colour. Any other value matches no branch and leaves the defaults
 * untouched.
 */
package ua.com.minoto.freecookbook

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import ua.com.minoto.freecookbook.configs.Constants
import ua.com.minoto.freecookbook.tools.Preferences
import ua.com.minoto.freecookbook.util.DayNightTools

class SetPreferenceActivity : AppCompatActivity(), Constants {
    /**
     * Holds this activity and is passed to each Preferences lookup.
     */
    var mContext: Context? = null
    /**
     * Assigned in setStatusbar from the "IS_BACKGROUND_WHITE" setting.
     */
    private var mIsBackgroundWhite = false
    private var dayNightTools: DayNightTools? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mContext = this
        dayNightTools = DayNightTools(this)

        // setTheme has to run before setContentView, because the theme only affects views inflated
        // after it is set.
        if (dayNightTools!!.NightModeActive() == false) {
            setColorTheme()
        }
        setContentView(R.layout.activity_settings_toolbar)

        //change statusbar color
        if (dayNightTools!!.NightModeActive() == false) {
            setStatusbar()
        }

        // Runs on every onCreate, including after the activity is recreated, so a fresh
        // SettingsFragment replaces any fragment the fragment manager restored.
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, SettingsFragment())
            .commit()


    }

    /**
     * The toolbar's home button finishes the activity, and the item still goes to super. Any
     * exception is printed and reported as unhandled by returning false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        try {
            val id = item.itemId

            if (id == android.R.id.home) {
                finish()
            }

            return super.onOptionsItemSelected(item)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

    /**
     * statusBarColor takes effect only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
     * translucent status is cleared, because a translucent status bar overrides the colour.
     */
    fun setStatusBarColor(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.statusBarColor = color
        }
    }

    private fun setColorTheme() {
        // An index outside 0 to 19 matches no branch below, so the activity keeps the theme it
        // already has.
        val theme = Preferences.getSettingsFromPreferences(
            mContext,
            "COLOR_THEME"
        )
        // For example, 5 selects BlueTheme, and setStatusbar pairs the same index with
        // bluePrimaryDark. The two tables must keep the same order.
        when (theme) {
            0 -> setTheme(R.style.PinkTheme)
            1 -> setTheme(R.style.IndigoTheme)
            2 -> setTheme(R.style.PurpleTheme)
            3 -> setTheme(R.style.DeepPurpleTheme)
            4 -> setTheme(R.style.RedTheme)
            5 -> setTheme(R.style.BlueTheme)
            6 -> setTheme(R.style.LightBlueTheme)
            7 -> setTheme(R.style.CyanTheme)
            8 -> setTheme(R.style.TealTheme)
            9 -> setTheme(R.style.GreenTheme)
            10 -> setTheme(R.style.LightGreenTheme)
            11 -> setTheme(R.style.LimeTheme)
            12 -> setTheme(R.style.YellowTheme)
            13 -> setTheme(R.style.AmberTheme)
            14 -> setTheme(R.style.OrangeTheme)
            15 -> setTheme(R.style.DeepOrangeTheme)
            16 -> setTheme(R.style.BrownTheme)
            17 -> setTheme(R.style.GreyTheme)
            18 -> setTheme(R.style.BlueGreyTheme)
            19 -> setTheme(R.style.BlackWhiteTheme)
        }
    }

    private fun setStatusbar() {
        // Reads the same key as setColorTheme, so the status bar matches the chosen theme.
        val theme = Preferences.getSettingsFromPreferences(mContext, "COLOR_THEME")
        mIsBackgroundWhite = Preferences.getSettingsFromPreferences(mContext, "IS_BACKGROUND_WHITE", 1)
        when (theme) {
            0 -> setStatusBarColor(ContextCompat.getColor(this, R.color.pinkColorPrimaryDark))
            // Index 1 uses the unprefixed colorPrimaryDark to pair with IndigoTheme.
            1 -> setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
            2 -> setStatusBarColor(ContextCompat.getColor(this, R.color.purpleColorPrimaryDark))
            3 -> setStatusBarColor(ContextCompat.getColor(this, R.color.deepPurpleColorPrimaryDark))
            4 -> setStatusBarColor(ContextCompat.getColor(this, R.color.redColorPrimaryDark))
            5 -> setStatusBarColor(ContextCompat.getColor(this, R.color.bluePrimaryDark))
            6 -> setStatusBarColor(ContextCompat.getColor(this, R.color.lightBluePrimaryDark))
            7 -> setStatusBarColor(ContextCompat.getColor(this, R.color.cyanPrimaryDark))
            8 -> setStatusBarColor(ContextCompat.getColor(this, R.color.tealColorPrimaryDark))
            9 -> setStatusBarColor(ContextCompat.getColor(this, R.color.greenColorPrimaryDark))
            10 -> setStatusBarColor(ContextCompat.getColor(this, R.color.lightGreenColorPrimaryDark))
            11 -> setStatusBarColor(ContextCompat.getColor(this, R.color.limeColorPrimaryDark))
            12 -> setStatusBarColor(ContextCompat.getColor(this, R.color.yellowColorPrimaryDark))
            13 -> setStatusBarColor(ContextCompat.getColor(this, R.color.amberColorPrimaryDark))
            14 -> setStatusBarColor(ContextCompat.getColor(this, R.color.orangeColorPrimaryDark))
            15 -> setStatusBarColor(ContextCompat.getColor(this, R.color.deepOrangeColorPrimaryDark))
            16 -> setStatusBarColor(ContextCompat.getColor(this, R.color.brownColorPrimaryDark))
            17 -> setStatusBarColor(ContextCompat.getColor(this, R.color.greyColorPrimaryDark))
            18 -> setStatusBarColor(ContextCompat.getColor(this, R.color.blueGreyColorPrimaryDark))
            // Index 19 pairs with BlackWhiteTheme, the last entry in setColorTheme.
            19 -> setStatusBarColor(
                ContextCompat.getColor(
                    this,
                    R.color.blackWhiteColorPrimaryDark
                )
            )
        }
    }
}
