/*
 * Reads and writes drink records through StatisticsNewDao and leaves the day sums to
 * BalanceInteractor. Reads return Singles that do their work only on subscription, while addAction
 * runs at once and returns the new result for the record's day. Page and week ranges are Pairs of
 * end then start; loadPage and DataInteractor.weekOf build them, and loadDay reads them.
 */
package zenlarex.com.caldevo.domain.statistics

import com.shared.data.model.ZenlaRexResult
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import zenlarex.com.caldevo.domain.drinks.DataInteractorHolder
import zenlarex.com.caldevo.domain.statistics.BalanceInteractor.Companion.dayOf
import zenlarex.com.caldevo.domain.statistics.BalanceInteractor.Companion.nextDay
import zenlarex.com.caldevo.domain.statistics.BalanceInteractor.Companion.toResult
import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.entity.StatisticsActionModel
import zenlarex.com.caldevo.system.dao.StatisticsNewDao
import zenlarex.com.caldevo.system.entity.StatisticsEntity
import java.util.Calendar
import java.util.Date

/**
 * The drink records and the days' results: today's, a day's records, pages of earlier days, the
 * drinks by use. addAction is the bus of record changes: it stores the change, recalculates the
 * record's day, and the day it left when it moved, and emits the action on actions.
 */
class StatisticsInteractor(private val dao: StatisticsNewDao, private val balanceInteractor: BalanceInteractor) {

    /**
     * A PublishSubject, so only subscribers present at addAction see an action. It fires after the
     * store and the recalculation are done.
     */
    val actions: PublishSubject<StatisticsActionModel> = PublishSubject.create()

    /**
     * Today's stored result, or the one its records give when none is stored yet.
     */
    fun todayStatistics(): Single<ZenlaRexResult> = Single.fromCallable {
        val today = dayOf(Date())
        // A stored row wins. The fallback calculates without publishing, so it writes no row and
        // emits nothing.
        dao.getDayBalances(today.timeInMillis, nextDay(today)).firstOrNull()?.toResult()
                ?: balanceInteractor.calculate(today.time, balanceInteractor.drinksOf(today.time))
    }

    fun getDrinks(day: ZenlaRexResult): Single<List<DrinkRecord>> = Single.fromCallable { balanceInteractor.drinksOf(day.date) }

    fun publish(result: ZenlaRexResult) {
        balanceInteractor.publish(result)
    }

    /**
     * The page of days before the date: first the date's day, where the page ends (not included),
     * second the day PAGE_DAYS earlier, where it starts, which is also the date of the next page.
     */
    fun loadPage(date: Date): Pair<Date, Date> {
        val end = dayOf(date)
        // For the 10th the pair is (10th, 3rd). loadDay then gives the 3rd to the 9th, and the
        // next page is requested with the 3rd.
        val start = (end.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -PAGE_DAYS) }
        return Pair(end.time, start.time)
    }

    /**
     * The results of each day of the page, oldest first; a day with nothing stored has an empty
     * result.
     */
    fun loadDay(page: Pair<Date, Date>): Single<List<ZenlaRexResult>> = Single.fromCallable {
        // This calendar is moved forward one day on each pass of the loop.
        val day = dayOf(page.second)
        val end = dayOf(page.first).timeInMillis
        // Rows are keyed by their date, which publish writes as the normalized day. That matches
        // the value day.timeInMillis has on each pass.
        val stored = dao.getDayBalances(day.timeInMillis, end).associateBy { it.date }
        val days = ArrayList<ZenlaRexResult>()
        while (day.timeInMillis < end) {
            // A day with no row gets a result of zero drunk and zero required, so the list has one
            // entry for every day of the page.
            days.add(stored[day.timeInMillis]?.toResult() ?: ZenlaRexResult.of(day.time, 0.0, 0.0))
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        days
    }

    /**
     * Drink ids, the most often drunk first, then the rest in the catalogue's order.
     */
    fun sort(): Single<List<Int>> = Single.fromCallable {
        // Ids the catalogue does not know are dropped, just as their records are left out of
        // drinksOf.
        val used = dao.getDrinkIdsByUse().filter { DataInteractorHolder.getDrink(it) != null }
        // With use [3, 0], the result is 3, 0, then 1, 2, 4 and the rest in catalogue order.
        used + DataInteractorHolder.drinks.map { it.id }.filter { it !in used }
    }

    fun addAction(action: StatisticsActionModel): ZenlaRexResult {
        val record = action.statsModel
        // drinkBalanceEntity ties the record to its day row through the normalized day of its
        // date.
        val entity = StatisticsEntity().apply {
            id = record.id
            drinkId = record.drink.id
            date = record.date.time
            replenishmentCoefficient = record.ratio
            value = record.value
            waterValue = record.valueConverted
            activityType = record.activity.type
            drinkBalanceEntity = dayOf(record.date).timeInMillis
        }
        when (action.action) {
            // Only an addition gets a new id. It is written back into the record so that later
            // changes or a deletion find the same row.
            StatisticsActionModel.Action.ADD -> record.id = dao.insert(entity)
            StatisticsActionModel.Action.CHANGE -> dao.update(entity)
            StatisticsActionModel.Action.DELETE -> dao.delete(entity)
        }
        // A record moved to another day leaves the day it was on (balanceDate) to be summed again too.
        action.balanceDate?.let { if (dayOf(Date(it)).timeInMillis != dayOf(record.date).timeInMillis) balanceInteractor.recalculate(Date(it)) }
        // The record's own day is recalculated last and its result is returned. The action is
        // emitted only after both days are stored.
        val result = balanceInteractor.recalculate(record.date)
        actions.onNext(action)
        return result
    }

    companion object {
        /**
         * Days per page in loadPage; DataInteractor.weekOf pages also span seven days.
         */
        const val PAGE_DAYS = 7
    }
}
