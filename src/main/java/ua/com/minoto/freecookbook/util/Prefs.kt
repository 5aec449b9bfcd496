/*
 * Wraps the app's default SharedPreferences in typed Kotlin properties, one per stored setting,
 * each bound to a key string declared above it. Every getter reads its key with a fixed fallback
 * that is returned while the key has never been written. Every setter opens an editor, puts that
 * single value and calls apply(), which updates the in-memory store at once and writes to disk in
 * the background. Instances hold no state besides the SharedPreferences reference, so any number
 * of Prefs objects read and write the same values.
 */
package ua.com.minoto.freecookbook.util

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color

import androidx.annotation.ColorInt
import androidx.preference.PreferenceManager

class Prefs(context: Context) {

    val PREFS_FILENAME = "com.teamtreehouse.colorsarefun.prefs"


    /**
     * These strings are the stored keys. Changing one leaves values saved under the old key
     * unread, and the matching getter then falls back to its default.
     */
    val BACKGROUND_COLOR = "background_color"
    val DRIVING_SPEED = "driving_speed"
    val SHOW_MILES = "show_miles"
    val SD_CARD_VALUE = "sd_card_value"
    val TREE_URI_VALUE = "tree_uri_value"
    val MOTION_SENSITY_VALUE = "sensity_value"
    val SHOW_MAPS = "show_maps"
    val MOTION_SWITCH = "motion_switch"
    val NIGHT_DAY = "activate_daynight_pref"
    val GET_SYNC_URI = "sync_uri"
    val GET_SYNC_ACTIVE = "sync_active"
    val GDRIVE_FILEID = "gdrive_fileid"
    val COUNT_INTERSTIT = "interstit_count"
    val UPDATE_DB_ALWAYS = "update_db_always"
    val HANDWRITING_FONT = "activate_font_pref"
    val CAMERA_PIC = "camerapic_pref"

    val GET_PDF_PAPERSIZE = "pdf_papersize"
    val GET_PDF_OWNER_PASSWORD = "pdf_ownerpassword"
    val GET_PDF_USER_PASSWORD = "pdf_userpassword"
    val GET_PDF_FONTSIZE = "pdf_fontzsize"
    val GET_DATE_FORMAT = "formatted_datestring"
    val GET_PDF_FILE = "get_pdffile"
    val THE_SHORTCUT_VALUE = "shortcut_value"

    val PRODUCT_ID_BOUGHT = "item_1_bought"
    val DEMOAPPCOUNT = "demoapp_counter"
    val ONETIMESPURCHASE = "onetimepurchase"
    val SUBSPURCHASE = "subscriptionpurchase"
    val APPSTART = "appstart"
    val ROTATEPIC = "rotate_campic"


    val PDF_EMAIL_LINK = "pdf_email_link"

    /**
     * getDefaultSharedPreferences returns the same per-app store for any context of the app. Each
     * key must keep one type: reading with getInt a key that was stored as a String, for example,
     * throws ClassCastException.
     */
    val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)



    /**
     * The String properties are nullable because putString accepts null, which removes the key;
     * the next read then returns the fallback again.
     */
    var pdfEmailLink: String?
        get() = prefs.getString(PDF_EMAIL_LINK,"")
        set(pdfvalue) = prefs.edit().putString(PDF_EMAIL_LINK, pdfvalue).apply()

    var isRotateCampic: Boolean
        get() = prefs.getBoolean(ROTATEPIC, false)
        set(onetimevalue) = prefs.edit().putBoolean(ROTATEPIC, onetimevalue).apply()

    var oneTimePurchase: Boolean
        get() = prefs.getBoolean(ONETIMESPURCHASE, false)
        set(onetimevalue) = prefs.edit().putBoolean(ONETIMESPURCHASE, onetimevalue).apply()

    var subscriptionPurchase: Boolean
        get() = prefs.getBoolean(SUBSPURCHASE, false)
        set(subsvalue) = prefs.edit().putBoolean(SUBSPURCHASE, subsvalue).apply()

    /**
     * With nothing stored this counter reads 10. Writing demoAppCount = demoAppCount - 1 stores 9,
     * and later reads see 9 at once because apply() updates memory first.
     */
    var demoAppCount: Int
        get() = prefs.getInt(DEMOAPPCOUNT, 10)
        set(mainvalue) = prefs.edit().putInt(DEMOAPPCOUNT, mainvalue).apply()
    /**
     * Reads 1 until it is first written, as interstitCount does further down.
     */
    var appstartCount: Int
        get() = prefs.getInt(APPSTART, 1)
        set(appstartvalue) = prefs.edit().putInt(APPSTART, appstartvalue).apply()


    var isPurchased: Boolean
        get() = prefs.getBoolean(PRODUCT_ID_BOUGHT, false)
        set(ispurchasedvalue) = prefs.edit().putBoolean(PRODUCT_ID_BOUGHT, ispurchasedvalue).apply()

    var pdffileLink: String?
        get() = prefs.getString(GET_PDF_FILE,"")
        set(pdffilevalue) = prefs.edit().putString(GET_PDF_FILE, pdffilevalue).apply()


    var shortcutValue: String?
        get() = prefs.getString(THE_SHORTCUT_VALUE,"")
        set(shortcutvalue) = prefs.edit().putString(THE_SHORTCUT_VALUE, shortcutvalue).apply()


    /**
     * The fallback pattern is returned as it is; nothing here checks that a stored string is a
     * valid date pattern.
     */
    var dateFormat: String?
        get() = prefs.getString(GET_DATE_FORMAT,"dd.MM.yyyy HH:mm")
        set(dateformatvalue) = prefs.edit().putString(GET_DATE_FORMAT, dateformatvalue).apply()

    var pdfOwnerPassword: String?
        get() = prefs.getString(GET_PDF_OWNER_PASSWORD,"")
        set(pdfowner) = prefs.edit().putString(GET_PDF_OWNER_PASSWORD, pdfowner).apply()

    var pdfPapersize: String?
        get() = prefs.getString(GET_PDF_PAPERSIZE,"A4")
        set(papersize) = prefs.edit().putString(GET_PDF_PAPERSIZE, papersize).apply()

    var pdfUserPassword: String?
        get() = prefs.getString(GET_PDF_USER_PASSWORD,"")
        set(pdfuserpw) = prefs.edit().putString(GET_PDF_USER_PASSWORD, pdfuserpw).apply()

    /**
     * Font size is kept as a String, not an Int, so the default is the text "12".
     */
    var pdfFontsize: String?
        get() = prefs.getString(GET_PDF_FONTSIZE,"12")
        set(pdffontsize) = prefs.edit().putString(GET_PDF_FONTSIZE, pdffontsize).apply()


    var bgColor: Int
        @ColorInt
        get() = prefs.getInt(BACKGROUND_COLOR, Color.BLACK)
        set(@ColorInt value) = prefs.edit().putInt(BACKGROUND_COLOR, value).apply()


    var interstitCount: Int
        get() = prefs.getInt(COUNT_INTERSTIT, 1)
        set(intervalue) = prefs.edit().putInt(COUNT_INTERSTIT, intervalue).apply()

    /**
     * Defaults to 2 when unset; the setter stores any Int with no range check.
     */
    var motionSensityValue: Int
        get() = prefs.getInt(MOTION_SENSITY_VALUE, 2)
        set(sensityvalue) = prefs.edit().putInt(MOTION_SENSITY_VALUE, sensityvalue).apply()

    var motionswitch: Boolean
        get() = prefs.getBoolean(MOTION_SWITCH, false)
        set(switchvalue) = prefs.edit().putBoolean(MOTION_SWITCH, switchvalue).apply()



    var drivingSpeed: Boolean
        get() = prefs.getBoolean(DRIVING_SPEED, false)
        set(speedvalue) = prefs.edit().putBoolean(DRIVING_SPEED, speedvalue).apply()

    var showMiles: Boolean
        get() = prefs.getBoolean(SHOW_MILES, false)
        set(milesvalue) = prefs.edit().putBoolean(SHOW_MILES, milesvalue).apply()


    var showMaps: Boolean
        get() = prefs.getBoolean(SHOW_MAPS, false)
        set(mapsvalue) = prefs.edit().putBoolean(SHOW_MAPS, mapsvalue).apply()

    /**
     * Read-only here: this class has no setter for NIGHT_DAY, so the value changes only if
     * something else writes that key in the same default preferences.
     */
    val nightDayMode: Boolean
        get() = prefs.getBoolean(NIGHT_DAY, false)

    var syncActive: Boolean
        get() = prefs.getBoolean(GET_SYNC_ACTIVE, false)
        set(syncactivvalue) = prefs.edit().putBoolean(GET_SYNC_ACTIVE, syncactivvalue).apply()


    var updateDBAlways: Boolean
        get() = prefs.getBoolean(UPDATE_DB_ALWAYS, false)
        set(updatedbvalue) = prefs.edit().putBoolean(UPDATE_DB_ALWAYS, updatedbvalue).apply()


    var sdCardActive: Boolean
        get() = prefs.getBoolean(SD_CARD_VALUE, false)
        set(sdcardvalue) = prefs.edit().putBoolean(SD_CARD_VALUE, sdcardvalue).apply()

    var handWrintingFont: Boolean
        get() = prefs.getBoolean(HANDWRITING_FONT, false)
        set(handvalue) = prefs.edit().putBoolean(HANDWRITING_FONT, handvalue).apply()

    var gettheTreeUri: String?
        get() = prefs.getString(TREE_URI_VALUE,"")
        set(treeurivalue) = prefs.edit().putString(TREE_URI_VALUE, treeurivalue).apply()

    var cameraPic: String?
        get() = prefs.getString(CAMERA_PIC,"")
        set(cameravalue) = prefs.edit().putString(CAMERA_PIC, cameravalue).apply()


    var syncUri: String?
        get() = prefs.getString(GET_SYNC_URI,"")
        set(syncurivalue) = prefs.edit().putString(GET_SYNC_URI, syncurivalue).apply()

    var gdriveFileID: String?
        get() = prefs.getString(GDRIVE_FILEID,"")
        set(gdrivevaule) = prefs.edit().putString(GDRIVE_FILEID, gdrivevaule).apply()

}
