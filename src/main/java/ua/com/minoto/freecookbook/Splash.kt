/*
 * Runs once at start: onCreate sets the layout, colors the splash header and status bar by whether
 * night mode is active, lets content draw under the status bar, then picks how MainActivity is
 * reached. With the storage permission already held, or below API 23, a delayed task starts
 * MainActivity; otherwise the permission prompt is shown and onRequestPermissionsResult starts it.
 * Each path finishes Splash right after starting MainActivity, so back does not return here. The
 * header color comes from the saved COLOR_THEME index read through Preferences.
 */
package ua.com.minoto.freecookbook

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import ua.com.minoto.freecookbook.databinding.ActivitySplashBinding
import ua.com.minoto.freecookbook.tools.Preferences
import ua.com.minoto.freecookbook.util.DayNightTools

/**
 * Entry screen. Themes the header and status bar from the day/night state and the saved color,
 * then opens MainActivity after a delay, or once the storage prompt is answered.
 */
class Splash : AppCompatActivity() {
    private var drawerheader : View? = null
    private var mIsBackgroundWhite = false

    private lateinit var dayNightTools: DayNightTools

    private lateinit var binding: ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // This second setContentView replaces the layout set just above, so R.id.viewsplash must
        // exist in the binding's layout.
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Created before any theming, since both the header and status bar branches below ask it
        // whether night mode is active.
        dayNightTools = DayNightTools(this)
        drawerheader = findViewById(R.id.viewsplash)

        if (dayNightTools.NightModeActive() == false) {
            // App used Day
            setHeaderTheme()
        } else {
            drawerheader?.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView: View = window.decorView
            // Layout-stable plus layout-fullscreen lets content extend under a still visible
            // status bar; with the transparent bar set in day mode the header shows through it.
            val uiOptions: Int = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = uiOptions
        }

        if (dayNightTools.NightModeActive() == false) {
            changeStatusBarColor()
        } else {
            // Night mode paints the status bar solid black instead of transparent, matching the
            // black header set above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.apply {
                    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    statusBarColor = Color.BLACK
                }
            }
        }


        // Runtime permissions exist only from API 23; on older releases the permission is granted
        // at install, so the delayed start is posted directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val PERMISSIONS = arrayOf(
                WRITE_EXTERNAL_STORAGE
            )

            // When the permission is missing, no delayed start is posted. MainActivity is then
            // reached through onRequestPermissionsResult, whether the permission is granted or not.
            if (!hasPermissions(applicationContext, *PERMISSIONS)) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_WRITE_STORAGE)
            } else {
                // The Handler binds to the looper of the main thread running onCreate; after 2800
                // ms MainActivity is started and Splash is finished so it leaves the back stack.
                Handler().postDelayed({
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }, 2800)
            }
        } else {
            Handler().postDelayed({
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }, 2800)
        }

    }

    /**
     * Takes effect only from API 21; drawing system bar backgrounds must be enabled for
     * statusBarColor to apply.
     */
    fun changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
            }
        }
    }

    private fun setHeaderTheme() {
        // Maps the saved COLOR_THEME index to a header color: 0 to 19 each pick one color
        // resource, and any other value leaves the layout's own background. For example an index
        // of 5 selects bluePrimaryTrans.
        when (Preferences.getSettingsFromPreferences(this, "COLOR_THEME")) {
            0 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPinkTrans))
            1 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryTrans))
            2 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.purpleColorPrimaryTrans))
            3 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.deepPurpleColorPrimaryTrans))
            4 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.redColorPrimaryTrans))
            5 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.bluePrimaryTrans))
            6 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.lightBluePrimaryTrans))
            7 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.cyanPrimaryTrans))
            8 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.tealColorPrimaryTrans))
            9 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.greenColorPrimaryTrans))
            10 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.lightGreenColorPrimaryTrans))
            11 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.limeColorPrimaryTrans))
            12 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.yellowColorPrimaryTrans))
            13 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.amberColorPrimaryTrans))
            14 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.orangeColorPrimaryTrans))
            15 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.deepOrangeColorPrimaryTrans))
            16 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.brownColorPrimaryTrans))
            17 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.greyColorPrimaryTrans))
            18 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.blueGreyColorPrimaryTrans))
            19 -> drawerheader!!.setBackgroundColor(ContextCompat.getColor(this, R.color.blackWhiteColorPrimaryTrans))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the storage request code is handled; any other code leaves Splash open.
        if (requestCode == PERMISSION_WRITE_STORAGE) {
            // Only the first result is read, as a single permission was requested. An empty result
            // array, as when the prompt is dismissed, falls into the denied branch, so
            // MainActivity opens either way.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission", "Granted")
                startActivity(Intent(this, MainActivity::class.java))
                finish()
                // Called after startActivity and finish so the fade pair replaces the default
                // transition; the denied path keeps the default.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            } else {
                Log.e("Permission", "Denied")
                // The app opens without it; the older save path asks for it again.
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
        }
    }

    companion object {
        /**
         * Request code passed to requestPermissions in onCreate and compared in
         * onRequestPermissionsResult.
         */
        const val PERMISSION_WRITE_STORAGE: Int = 29

        /** Check the permissions */
        fun hasPermissions(context: Context?, vararg permissions: String?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
                for (permission in permissions) {
                    if (ActivityCompat.checkSelfPermission(context, permission!!) != PackageManager.PERMISSION_GRANTED) {
                        return false
                    }
                }
            }
            return true
        }
    }
}
