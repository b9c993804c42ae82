/*
 * Reports whether the user chose the imperial system, reading preferences on every call.
 */
package zenlarex.com.caldevo.data.system.manager.units

import android.content.Context
import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.prefs.PreferenceKeys

/**
 * The user's measurement system: ounces, pounds and feet when the imperial flag is set.
 */
class UnitsManager(private val preferences: AppPreferences, context: Context) {

    /**
     * Defaults to metric when the flag was never stored.
     */
    fun isOunceSystem(): Boolean = preferences.getBoolean(PreferenceKeys.IMPERIAL_SYSTEM, false)
}
