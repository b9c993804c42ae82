/*
 * Maps each notification type to its own boolean key, defaulting to on.
 */
package zenlarex.com.caldevo.data.repository.notifications

import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.domain.settings.notifications.NotificationsInteractor.Type

/**
 * The notification switches as the preferences hold them, each on until the user turns it off;
 * the morning one is the sleep switch of the day schedule.
 */
class NotificationsRepository(private val preferences: AppPreferences) {

    fun isEnabled(type: Type) = preferences.getBoolean(key(type), true)

    fun setEnabled(type: Type, enabled: Boolean) = preferences.putBoolean(key(type), enabled)

    fun isMorningEnabled() = preferences.getBoolean(MORNING_KEY, true)

    /**
     * The key is built from the enum constant's name in lower case, so renaming a constant loses
     * its stored switch, which then reads as on again.
     */
    private fun key(type: Type) = "zenlarex.notifications." + type.name.lowercase()

    companion object {
        const val MORNING_KEY = "zenlarex.morning.notifications"
    }
}
