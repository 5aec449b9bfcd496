package ua.com.minoto.freecookbook.util

import android.content.Context
import android.content.res.Configuration

class DayNightTools(private val _context: Context) {
    /**
     * Never returns null despite the nullable type; undefined night mode counts as light.
     */
    fun NightModeActive(): Boolean? {
        return when (_context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_NO -> { // Night mode is not active, we're using the light theme
                false
            }

            Configuration.UI_MODE_NIGHT_YES -> { // Night mode is active, we're using dark theme
                true
            }

            else -> {
                false
            }
        }
    }
}
