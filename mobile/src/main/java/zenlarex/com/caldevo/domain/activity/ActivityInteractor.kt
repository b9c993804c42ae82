/*
 * Finds the drink record saved at an exact time and sends a copy with the new activity type
 * through StatisticsInteractor, which updates the row and recalculates the day.
 */
package zenlarex.com.caldevo.domain.activity

import zenlarex.com.caldevo.domain.statistics.BalanceInteractor
import zenlarex.com.caldevo.domain.statistics.StatisticsInteractor
import zenlarex.com.caldevo.entity.ActivityModel
import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.entity.StatisticsActionModel
import java.util.Date

/**
 * Where a drink was taken: stored on the record of that time, which recalculates its day.
 */
class ActivityInteractor(private val balanceInteractor: BalanceInteractor, private val statisticsInteractor: StatisticsInteractor) {

    fun saveActivity(type: Int, date: Long) {
        // Only a record whose time matches to the millisecond counts. With several matches the
        // last one is taken; with none, nothing is saved.
        val record = balanceInteractor.drinksOf(Date(date)).lastOrNull { it.date.time == date } ?: return
        // Every field except the activity is copied from the record, id included, so the change
        // updates the same row.
        val changed = DrinkRecord(record.drink, record.value, record.valueConverted, record.date, record.ratio,
                ActivityModel.ActivityType.fromType(type), record.id)
        statisticsInteractor.addAction(StatisticsActionModel(changed, StatisticsActionModel.Action.CHANGE, record.value,
                record.drink.id, record.value, record.activity))
    }
}
