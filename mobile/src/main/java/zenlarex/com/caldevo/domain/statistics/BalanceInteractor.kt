/*
 * Computes and stores each day's result. calculate turns the day's weather row, meals, training
 * and time zone into the required amount, and sums the records for the amount drunk. recalculate
 * reads the records, calculates and publishes. publish writes the day row, copies today's
 * percentage into preferences and emits on results. StatisticsInteractor.addAction calls
 * recalculate on every record change.
 */
package zenlarex.com.caldevo.domain.statistics

import android.text.format.DateUtils
import com.shared.data.model.ZenlaRexResult
import io.reactivex.subjects.PublishSubject
import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.data.repository.DataRepository
import zenlarex.com.caldevo.data.system.manager.statistics.WaterLevelManager
import zenlarex.com.caldevo.data.system.manager.units.UnitsManager
import zenlarex.com.caldevo.domain.drinks.DataInteractorHolder
import zenlarex.com.caldevo.entity.ActivityModel
import zenlarex.com.caldevo.entity.AgeInfo
import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.system.dao.StatisticsNewDao
import zenlarex.com.caldevo.system.entity.DayBalanceEntity
import zenlarex.com.caldevo.system.extensions.normalize
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * A day's balance: what it requires, from the profile, the meals, that weekday's training, the
 * day's temperature and the time zone (WaterLevelManager), and what was drunk, the sum of its
 * records' water values. Published results are stored as the day's row and emitted on results.
 */
class BalanceInteractor(private val waterLevelManager: WaterLevelManager,
                        private val unitsManager: UnitsManager,
                        private val repository: DataRepository,
                        private val dao: StatisticsNewDao) {

    val preferences: AppPreferences
        get() = waterLevelManager.preferences

    /**
     * A PublishSubject replays nothing, so a subscriber sees only results published after it
     * subscribes. syncBalance emits today's result again on demand.
     */
    val results: PublishSubject<ZenlaRexResult> = PublishSubject.create()

    fun calculate(date: Date, drinks: List<DrinkRecord>): ZenlaRexResult {
        val day = dayOf(date)
        // The day's weather is looked up between the start of the day and the start of the next.
        // With no weather stored, the temperature is null.
        val temperature = dao.getWeather(day.timeInMillis, nextDay(day))?.let { AgeInfo(it.temperature) }
        // Only a training set for this weekday with a start time counts, and the first such
        // training wins.
        val training = repository.getTrainings()
                .firstOrNull { it.dayOfWeek == day.get(Calendar.DAY_OF_WEEK) && it.startTime != null }
        // The offset is that of the default time zone at the given moment, in milliseconds, with
        // daylight saving included.
        val required = waterLevelManager.calculateBalance(day.time, temperature, repository.getMeals(), training,
                TimeZone.getDefault().getOffset(date.time).toLong(), unitsManager.isOunceSystem()).requiredZenlaRex
        // Water values are summed and divided by 1000, so records worth 250 and 500 give 0.75
        // drunk.
        return ZenlaRexResult.of(day.time, drinks.sumOf { it.valueConverted } / 1000, required)
    }

    /**
     * The day's records; those of a drink the catalogue no longer has are left out.
     */
    fun drinksOf(date: Date): List<DrinkRecord> = dao.getDay(dayOf(date).timeInMillis).mapNotNull { entity ->
        DataInteractorHolder.getDrink(entity.drinkId)?.let {
            DrinkRecord(it, entity.value, entity.waterValue, Date(entity.date), entity.replenishmentCoefficient,
                    ActivityModel.ActivityType.fromType(entity.activityType), entity.id)
        }
    }

    /**
     * Reads, calculates and publishes in one step, so the day's row and the results subject both
     * get the new value.
     */
    fun recalculate(date: Date): ZenlaRexResult = publish(calculate(date, drinksOf(date)))

    /**
     * Uses today, by the device clock.
     */
    fun recalculateBalance() {
        recalculate(Date())
    }

    /**
     * Emits today's result again, as stored, for those that show or send it.
     */
    fun syncBalance() {
        val today = dayOf(Date())
        val stored = dao.getDayBalances(today.timeInMillis, nextDay(today)).firstOrNull()
        // With no stored row, recalculating stores one and emits it, so both branches end in a
        // single emission.
        if (stored == null) recalculate(today.time) else results.onNext(stored.toResult())
    }

    /**
     * Stores the day's result; today's share drunk also goes to the preferences, for the evening
     * reminder.
     */
    fun publish(result: ZenlaRexResult): ZenlaRexResult {
        // The row's date is the normalized day, which is the key StatisticsInteractor.loadDay uses
        // to look results up.
        dao.insertDayBalance(DayBalanceEntity().apply {
            date = dayOf(result.date).timeInMillis
            currentZenlaRex = result.currentZenlaRex
            requiredZenlaRex = result.requiredZenlaRex
            noNegativeBalance = result.noNegativeBalance
            negativeBalance = result.negativeBalance
            percentage = result.percentage
        })
        // Only today's result reaches the preferences. AchievementsInteractor reads this
        // percentage and counts the day as balanced at 1.0 or more.
        if (DateUtils.isToday(result.date.time)) {
            preferences.putDouble("zenlarex.current.percentage", result.percentage)
            preferences.putLong("zenlarex.current.percentage.time", System.currentTimeMillis())
        }
        results.onNext(result)
        return result
    }

    companion object {

        /**
         * The day a date falls in, as normalize leaves it, in the default time zone and locale.
         * All the day keys here come from it.
         */
        fun dayOf(date: Date): Calendar = Calendar.getInstance().apply { time = date }.normalize()

        /**
         * Works on a clone, so the day passed in is left unchanged. The result is the upper bound
         * of a day's range in the DAO queries.
         */
        fun nextDay(day: Calendar): Long = (day.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis

        fun DayBalanceEntity.toResult() = ZenlaRexResult(Date(date), currentZenlaRex, requiredZenlaRex,
                noNegativeBalance, negativeBalance, percentage)
    }
}
