/*
 * Reads the profile fields, each with a fallback when nothing is stored.
 */
package zenlarex.com.caldevo.data.repository.user

import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.prefs.PreferenceKeys

/**
 * The user's profile as stored: the height from the legacy key while it holds one; no birth date
 * is Long.MIN_VALUE.
 */
class UserRepository(val preferences: AppPreferences) {

    fun gender() = HumanModel.Gender.fromType(preferences.getInt(PreferenceKeys.genderKey(), HumanModel.Gender.DEFAULT_GENDER.type))

    fun name() = preferences.getString(PreferenceKeys.nameKey(), "")

    fun weight() = preferences.getFloat(PreferenceKeys.weightKey(), 0f).toDouble()

    /**
     * Int.MIN_VALUE marks an absent legacy value. A stored legacy 175 wins and comes back as
     * 175.0, even when the new key holds another height.
     */
    fun height() = preferences.getInt(PreferenceKeys.legacyHeightKey(), Int.MIN_VALUE).takeIf { it != Int.MIN_VALUE }?.toDouble()
            ?: preferences.getDouble(PreferenceKeys.heightKey(), 0.0)

    /**
     * A stored -1 is treated like a missing value, so both come back as Long.MIN_VALUE.
     */
    fun birthDate() = preferences.getLong(PreferenceKeys.birthDateKey(), Long.MIN_VALUE).takeIf { it != -1L } ?: Long.MIN_VALUE
}
