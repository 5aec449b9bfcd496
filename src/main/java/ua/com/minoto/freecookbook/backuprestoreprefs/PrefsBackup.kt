/*
 * Copies the app's default SharedPreferences XML file to a fixed file in app-specific external
 * storage and reads it back. backupUserPrefs copies the raw bytes. restoreUserPrefs parses the
 * copy and writes only string and boolean entries into the default preferences, so entries of
 * other types are not restored. restartApp schedules the Splash activity about one second ahead
 * and kills the process, so the restored values are loaded by a fresh process.
 */
package ua.com.minoto.freecookbook.backuprestoreprefs

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import androidx.preference.PreferenceManager

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

import javax.xml.parsers.DocumentBuilderFactory

import org.w3c.dom.Element
import org.w3c.dom.Node

import ua.com.minoto.freecookbook.Splash

class PrefsBackup (private val mContext: Context){

    /***
     * Creates a copy of the user preferences from the XML file
     */
    fun backupUserPrefs() {
        // The path climbs from filesDir to the sibling shared_prefs folder and uses the
        // default-preferences name, packageName_preferences.xml.
        val folder = File(mContext.filesDir, "../shared_prefs/${mContext.packageName}_preferences.xml")
        val targetLocation = File(mContext.getExternalFilesDir("MyRecipes/"), "preferenceBackup.xml")

        // An existing backup is deleted and recreated empty before the copy writes into it.
        if(targetLocation.exists() ){
            targetLocation.delete()
            try{
                targetLocation.createNewFile()
            }catch (e:Exception){
                e.message?.let{
                    Log.e("MyRecipes",it)
                }
            }

        }

        try {
            val source = FileInputStream(folder).channel
            val destination = FileOutputStream(targetLocation).channel
            // Copies source.size() bytes into the destination starting at position 0. Any failure,
            // including a missing prefs file, is only logged, so the caller gets no result.
            destination.transferFrom(source, 0, source.size())
            source.close()
            destination.close()
        }catch(e: Exception) {
            val s = e.message
            e.printStackTrace()
            s?.let{
                Log.e("MyRecipes",it)
            }

        }
    }

    /**
     * Resets the user preferences to the backup from
     * a previous call of backupUserPrefs()
     */
    fun restoreUserPrefs(): Boolean {
        val targetPrefsFile = File(mContext.getExternalFilesDir("MyRecipes/"), "preferenceBackup.xml")
        var result = false
        try {
            val editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit()
            val inputStream: InputStream = FileInputStream(targetPrefsFile)

            // restore all string and boolean entries in new prefs
            var node = inputStream.use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }.documentElement.firstChild
            while (node != null) {
                if (node.nodeType == Node.ELEMENT_NODE) {
                    val element = node as Element
                    val name = element.getAttribute("name")
                    if (element.nodeName == "string")
                        editor.putString(name, element.textContent)
                    else if (element.nodeName == "boolean")
                        // The value is true only for the exact text "true"; any other value is
                        // stored as false.
                        editor.putBoolean(name, element.getAttribute("value") == "true")
                }
                node = node.nextSibling
            }
            // The editor is not cleared, so keys absent from the backup keep their current values.
            // apply commits asynchronously.
            editor.apply()
            result = true
        }catch(e: Exception) {
            val s = e.message
            e.printStackTrace()
            // Any failure, such as a missing backup file or unparsable XML, shows the path and
            // message and leaves result false.
            Toast.makeText(mContext, "Failed to restore user prefs from ${targetPrefsFile.absolutePath} - $s", Toast.LENGTH_SHORT).show()
        }
        return result
    }

    // restart the app via the splash screen and kill the current process
    fun restartApp() {
        val mStartActivity = Intent(mContext, Splash::class.java)
        val mPendingIntentId = 0
        val mPendingIntent = PendingIntent.getActivity(mContext, mPendingIntentId, mStartActivity, 0)
        val mgr = mContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The RTC alarm fires about 1000 ms from now and launches Splash, while the current
        // process is killed right away.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, mPendingIntent)
        android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_KILL)
    }

}
