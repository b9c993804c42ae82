/*
 * Writes the profile values to SharedPreferences, each setter on its own editor. save runs all
 * four setters and then sets the launch and balance flags.
 */
package zenlarex.com.caldevo.domain.human

import android.content.SharedPreferences
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.prefs.PreferenceKeys
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * The user's own profile in the preferences, under the keys the main screen checks: the gender,
 * the birth date that gives the age, the whole-centimetre height of the legacy key (moved to the
 * height key at the next balance) and the weight in kilograms.
 */
class HumanInteractor(private val preferences: SharedPreferences) {

    fun updateHuman(human: HumanModel) = preferences.edit().putInt(PreferenceKeys.genderKey(), human.type.type).apply()

    /**
     * The birth date is today, the given number of years ago.
     */
    fun updateAge(age: Int) = preferences.edit()
            .putLong(PreferenceKeys.birthDateKey(), Calendar.getInstance().apply { add(Calendar.YEAR, -age) }.timeInMillis).apply()

    /**
     * Rounded to a whole number, so 172.6 is stored as 173 and 172.4 as 172.
     */
    fun updateHeight(height: Double) = preferences.edit().putInt(PreferenceKeys.legacyHeightKey(), height.roundToInt()).apply()

    /**
     * Stored as a Float, so any precision finer than a float's is lost.
     */
    fun updateWeight(weight: Double) = preferences.edit().putFloat(PreferenceKeys.weightKey(), weight.toFloat()).apply()

    /**
     * Stores the whole profile, ends the first launch and asks the main screen for a new balance,
     * written to disk at once; false when that fails.
     */
    fun save(gender: HumanModel.Gender, age: Int, height: Double, weight: Double): Boolean {
        updateHuman(HumanModel(gender))
        updateAge(age)
        updateHeight(height)
        updateWeight(weight)
        // The four setters use apply, which writes in the background. Only this last edit is
        // committed synchronously, and save returns its result.
        return preferences.edit().putBoolean("zenlarex.app.first.launch", true).putBoolean("balanceRequested", true).commit()
    }
}
