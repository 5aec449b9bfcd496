package ua.com.minoto.freecookbook.dateutils

import android.content.Context
import android.text.format.DateFormat
import ua.com.minoto.freecookbook.util.Prefs
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object FileDateUtil {
    fun getModifiedDate(timestamp: Long, c: Context): String {
        val prefs = Prefs(c)
        // The preferred pattern is used verbatim here, without locale adjustment, and formatting
        // follows the device's default locale and time zone.
        val dateFormat = SimpleDateFormat(prefs.dateFormat)
        val d = Date()
        d.time = timestamp
        return dateFormat.format(d)
    }

    //returns the formatted date used for exports
    fun getExportDate(timestamp: Long, c: Context): String {
        // The result does not depend on the stored date format.
        // calendar year, so the result can be parsed back by StringDateToTime
        val dateFormat = SimpleDateFormat("dd-MM-yyyy")
        val d = Date()
        d.time = timestamp
        return dateFormat.format(d)
    }

    fun getDateWeekDay(timestamp: Long, c: Context): String {
        val dateFormat = SimpleDateFormat("EE")
        val d = Date()
        d.time = timestamp
        return dateFormat.format(d)
    }

    fun getDayofMonth(timestamp: Long, c: Context): String {
        val dateFormat = SimpleDateFormat("dd")
        val d = Date()
        d.time = timestamp
        return dateFormat.format(d)
    }

    fun getMonthYear(timestamp: Long, c: Context): String {
        val dateFormat = SimpleDateFormat("MMMM")
        val d = Date()
        d.time = timestamp
        return dateFormat.format(d)
    }

    fun getYear(timestamp: Long, c: Context): String {
        val dateFormat = SimpleDateFormat("yyyy")
        val d = Date()
        d.time = timestamp
        return dateFormat.format(d)
    }

    fun getModifiedDate(l: Locale?, timestamp: Long, c: Context): String {
        // The stored pattern is only a skeleton; getBestDateTimePattern reorders its fields and
        // adds separators for the locale, so one preference suits every language.
        val notesDateFormat = SimpleDateFormat(FileDateUtil.getDateFormat(l, c))
        return notesDateFormat.format(Date(timestamp))
    }

    /**
     * @param l The locale where the text is displayed
     * @param c The android context to retrieve the preferred date format
     * @return The desired date format
     */
    fun getDateFormat(l: Locale?, c: Context): String {
        return DateFormat.getBestDateTimePattern(l, Prefs(c).dateFormat)
    }

    @Throws(ParseException::class)
    fun getDateWithoutTime(datelong: Long): Long {
        val da = Date(datelong)
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val formattedDate = sdf.format(da)
        // Formatting then parsing with the same pattern drops the time of day, giving midnight of
        // that date in the default time zone; e.g. 14:30 on 2024-03-05 becomes 00:00 that day.
        val date = sdf.parse(formattedDate)
        return date.time
    }

    //Parse a Date that is in string format and return the long
    @Throws(ParseException::class)
    fun StringDateToTime(thedate: String): Long {
        // The pattern must match getExportDate exactly, or exported dates fail to parse and throw
        // ParseException.
        val sdf = SimpleDateFormat("dd-MM-yyyy")
        val thedateParsed = sdf.parse(thedate)
        val cal = Calendar.getInstance()
        cal.time = thedateParsed
        return cal.timeInMillis
    }
}
