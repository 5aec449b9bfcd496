/*
 * Builds the settings screen from the settings XML resource, keeps each top-level ListPreference's
 * summary showing its chosen entry, and switches the app-wide night mode when the day/night switch
 * changes. The change listener is registered in onResume and removed in onPause, so summaries are
 * refreshed on every resume and edits made while paused are not reported here. Once the host
 * activity exists, its toolbar gets the settings title and a back icon that closes that activity.
 * decodeUri loads an image from a content Uri at a reduced size.
 */
package ua.com.minoto.freecookbook

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat

import java.io.FileNotFoundException

import ua.com.minoto.freecookbook.util.Log
import ua.com.minoto.freecookbook.util.Prefs

class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
    private var prefs: Prefs? = null
    var dialog: AlertDialog? = null
    var bitmap: Bitmap? = null
    var picture: String? = null
    private var head_image: LinearLayout? = null
    lateinit var categories: Array<String>
    var catnames = ArrayList<String>()
    var cs: List<CharSequence> = ArrayList()
    /**
     * Looked up in onCreatePreferences and read with !! in onSharedPreferenceChanged, so the
     * settings XML must hold a preference with the key activate_daynight_pref.
     */
    var activate_daynight_pref: SwitchPreferenceCompat? = null
    var purchase: Preference? = null
    var moreapps: Preference? = null
    var alarm_24hour: CheckBoxPreference? = null
    var activate_colors: CheckBoxPreference? = null

    private var toolbar: Toolbar? = null

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings, rootKey)

        prefs = Prefs(requireActivity())

        activate_daynight_pref = findPreference("activate_daynight_pref")
        purchase = findPreference("purchase")
        alarm_24hour = findPreference("alarm_24hour")

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // Clears whatever views the container already holds before this fragment's view is
        // attached; the container must be non-null or this throws.
        container!!.removeAllViews()
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The toolbar of SetPreferenceActivity's layout; a host without one leaves both unset.
        toolbar = requireActivity().findViewById(R.id.toolbar)
        try {
            toolbar!!.title = resources.getString(R.string.settings)
        } catch (e: NullPointerException) { }

        try {
            // The back icon finishes the whole host activity rather than popping a fragment back
            // stack.
            toolbar!!.navigationIcon = ContextCompat.getDrawable(requireActivity(), R.mipmap.ic_action_back)
            toolbar!!.setNavigationOnClickListener { requireActivity().finish() }
        } catch (e: NullPointerException) { }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun updatePreferences() {
        // Only direct children of the screen are visited; a ListPreference inside a category gets
        // its summary set only when its own key changes later.
        for (i in 0 until preferenceScreen.preferenceCount) updatePreference(preferenceScreen.getPreference(i).key)
    }


    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        updatePreferences()
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String) {
        updatePreference(key)
        // The summary is refreshed first; for the day/night key the switch's checked state then
        // sets the default night mode, which AppCompat applies app-wide by recreating started
        // activities.
        if (key == "activate_daynight_pref") {
            if (activate_daynight_pref!!.isChecked) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
    }

    private fun updatePreference(key: String) {
        val preference: Preference? = findPreference(key)
        if (preference is ListPreference) {
            // entry is the display label matching the stored value, and it is null when the value
            // matches no entry; other preference types and unknown keys are left unchanged.
            preference.summary = preference.entry
        }
    }

    @Throws(FileNotFoundException::class)
    private fun decodeUri(selectedImage: Uri): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(requireActivity().contentResolver.openInputStream(selectedImage), null, options)
        var scale = 1
        var width_tmp = options.outWidth
        var height_tmp = options.outHeight
        while (true) {
            if (width_tmp / 2 < 800 || height_tmp / 2 < 800) {
                break
            }
            width_tmp /= 2
            height_tmp /= 2
            scale *= 2
        }
        val options2 = BitmapFactory.Options()
        options2.inSampleSize = scale
        return BitmapFactory.decodeStream(requireActivity().contentResolver.openInputStream(selectedImage), null, options2)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the first result is checked, and a grant is only logged; a denial does nothing.
        if (requestCode == REQUEST_SMS) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e("Permission", "granted")
            }
        }
    }

    companion object {
        var SHOW_DIALOG = "show_dialog"
        private const val RESULT_LOAD_IMAGE = 1
        private const val RESULT_LOAD_PASSWORD_IMAGE = 11
        private const val RESULT_LOAD_USER_IMAGE = 12
        private const val REQUEST_SMS = 11

        private const val PRODUCT_ID_BOUGHT = "item_1_bought"
        const val TAG = "fragment_settingsprefs"
        var avatarURI : Uri? = null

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
