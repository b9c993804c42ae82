/*
 * Decides from stored preferences which achievements are reached and hands them out one per call,
 * each at most once. reached builds the candidate list. nextAchievement picks the first candidate
 * whose flag, stored under the model's key, is still unset, then sets that flag.
 */
package zenlarex.com.caldevo.domain.achievements

import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.entity.AchievementModel
import zenlarex.com.caldevo.entity.AchievementModel.Type
import zenlarex.com.caldevo.prefs.PreferenceKeys

/**
 * The achievements the user has reached, each shown once. The first day in balance is reached with
 * a day's norm drunk; frankness with the whole profile filled in: a name, weight, height and birth
 * date.
 */
class AchievementsInteractor(private val preferences: AppPreferences) {

    /**
     * The first achievement reached and not shown yet, now marked shown; null when there is none.
     */
    fun nextAchievement(): AchievementModel? = reached().firstOrNull { !preferences.getBoolean(it.key, false) }
            ?.also { it.achieved = true; preferences.putBoolean(it.key, true) }

    /**
     * listOfNotNull with takeIf drops the achievements not reached. DAY_1 comes before FRANKNESS
     * in the list, so when both are reached the first call gives DAY_1 and the next gives
     * FRANKNESS.
     */
    private fun reached() = listOfNotNull(
            AchievementModel(Type.DAY_1, 1, 1, "zenlarex.achievement.day1", Type.DAY_1.id).takeIf { dayInBalance() },
            AchievementModel(Type.FRANKNESS, 1, 1, "zenlarex.achievement.frankness", Type.FRANKNESS.id).takeIf { profileFilled() })

    /**
     * Today's norm drunk in full.
     */
    private fun dayInBalance() = preferences.getDouble("zenlarex.current.percentage", 0.0) >= 1.0

    /**
     * The defaults mark a value as unset. A blank name, a zero weight or height, or a birth date
     * of -1 each make the profile incomplete.
     */
    private fun profileFilled() = preferences.getString(PreferenceKeys.nameKey(), "").isNotBlank()
            && preferences.getFloat(PreferenceKeys.weightKey(), 0f) != 0f
            && preferences.getDouble(PreferenceKeys.heightKey(), 0.0) != 0.0
            && preferences.getLong(PreferenceKeys.birthDateKey(), -1L) != -1L
}
