/*
 * Reads and writes two profile settings through the repository's preferences, the user's name and
 * the activity-hint flag, under keys from PreferenceKeys.
 */
package zenlarex.com.caldevo.domain.user

import zenlarex.com.caldevo.data.repository.user.UserRepository
import zenlarex.com.caldevo.prefs.PreferenceKeys

/**
 * The profile's name and whether the main screen offers the day's activities after a drink.
 */
class UserInteractor(val userRepository: UserRepository) {

    /**
     * Stored trimmed, so surrounding spaces never reach the preferences.
     */
    fun saveName(name: String) = userRepository.preferences.putString(PreferenceKeys.nameKey(), name.trim())

    /**
     * Defaults to true, so the hint is on until the user turns it off.
     */
    fun isActivityHintEnabled() = userRepository.preferences.getBoolean(PreferenceKeys.activityKey(), true)

    fun setActivityHintEnabled(enabled: Boolean) = userRepository.preferences.putBoolean(PreferenceKeys.activityKey(), enabled)
}
