/*
 * Reads and writes the user's schedule and height through AppPreferences. Meals and trainings are
 * stored as whole serialized lists, so every save rewrites the entire list.
 */
package zenlarex.com.caldevo.data.repository

import com.zenlarex.R
import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.data.system.manager.measurement.MeasurementsManager
import zenlarex.com.caldevo.entity.IntakeRecord
import zenlarex.com.caldevo.entity.MeasureValue
import zenlarex.com.caldevo.entity.MealModel
import zenlarex.com.caldevo.entity.SleepModel
import zenlarex.com.caldevo.prefs.PreferenceKeys
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * The user's schedule and profile as the preferences hold them: sleep times, meals, the weekly
 * trainings, and the height.
 */
class DataRepository(val preferences: AppPreferences) {

    /**
     * Each time is null unless its key exists, so an unset time stays distinct from a stored 0.
     */
    val sleep: SleepModel
        get() = SleepModel(if (hasBedTime()) preferences.getLong(PreferenceKeys.GO_TO_SLEEP_TIME, 0) else null,
                if (hasWakeUpTime()) preferences.getLong(PreferenceKeys.WAKE_UP_TIME, 0) else null)

    fun hasBedTime() = preferences.contains(PreferenceKeys.GO_TO_SLEEP_TIME)

    fun hasWakeUpTime() = preferences.contains(PreferenceKeys.WAKE_UP_TIME)

    fun getMeals(): List<MealModel> = preferences.getObject<ArrayList<MealModel>>(PreferenceKeys.mealsKey()) ?: emptyList()

    fun saveMeals(meals: List<MealModel>) {
        // Copies each id into existingId before saving; this changes the caller's objects too, not
        // only the stored list.
        meals.forEach { it.existingId = it.id }
        preferences.putObject(PreferenceKeys.mealsKey(), ArrayList(meals))
    }

    /**
     * One training per day of the current week, from the locale's first day; a day with none set
     * gets an empty one, with no start.
     */
    fun getTrainings(): MutableList<IntakeRecord> {
        val stored = storedTrainings()
        val day = Calendar.getInstance()
        // Moves to the first day of the current week and keeps the time of day: with Monday first,
        // a Wednesday becomes this week's Monday.
        day.set(Calendar.DAY_OF_WEEK, day.firstDayOfWeek)
        return MutableList(7) {
            val dayOfWeek = day.get(Calendar.DAY_OF_WEEK)
            // Matches stored trainings by Calendar weekday, where Sunday is 1; a day with none
            // gets a new record carrying that day's date and weekday.
            val training = stored.firstOrNull { it.dayOfWeek == dayOfWeek } ?: IntakeRecord(null, null, day.time, null, dayOfWeek)
            day.add(Calendar.DAY_OF_MONTH, 1)
            training
        }
    }

    fun saveTraining(training: IntakeRecord) {
        // Drops any stored training on the same weekday before appending, so at most one is kept
        // per weekday.
        preferences.putObject(PreferenceKeys.trainingsKey(), ArrayList(storedTrainings().filter { it.dayOfWeek != training.dayOfWeek } + training))
    }

    fun removeTraining(training: IntakeRecord) {
        preferences.putObject(PreferenceKeys.trainingsKey(), ArrayList(storedTrainings().filter { it.dayOfWeek != training.dayOfWeek }))
    }

    fun getHeight(): MeasureValue {
        val centimetres = preferences.getDouble(PreferenceKeys.heightKey(), 0.0)
        // Converts first, then rounds: 180 cm gives 180 / 2.54 = 70.9, shown as 71; in metric,
        // 180.4 is shown as 180.
        return if (isImperial()) MeasureValue((centimetres / MeasurementsManager.CENTIMETRES_PER_INCH).roundToInt(), R.string.metrics_height_ft)
        else MeasureValue(centimetres.roundToInt(), R.string.metrics_height_cm)
    }

    private fun isImperial() = preferences.getBoolean(PreferenceKeys.IMPERIAL_SYSTEM, false)

    private fun storedTrainings(): List<IntakeRecord> =
            preferences.getObject<ArrayList<IntakeRecord>>(PreferenceKeys.trainingsKey()) ?: emptyList()
}
