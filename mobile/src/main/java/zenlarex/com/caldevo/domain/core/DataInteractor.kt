/*
 * Passes height and training calls to DataRepository, saves a drink through StatisticsInteractor,
 * and builds week ranges in the page shape that StatisticsInteractor.loadDay reads. save does its
 * work only when its Single is subscribed. The pair from weekOf goes straight to weeklyBalance.
 */
package zenlarex.com.caldevo.domain.core

import com.shared.data.model.ZenlaRexResult
import io.reactivex.Single
import zenlarex.com.caldevo.data.repository.DataRepository
import zenlarex.com.caldevo.domain.statistics.BalanceInteractor.Companion.dayOf
import zenlarex.com.caldevo.domain.statistics.StatisticsInteractor
import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.entity.IntakeRecord
import zenlarex.com.caldevo.entity.StatisticsActionModel
import java.util.Calendar
import java.util.Date

/**
 * The user's data for the settings and the watch: the stored schedule and profile, a drink saved
 * from elsewhere, and a week's results.
 */
class DataInteractor(val repository: DataRepository, private val statisticsInteractor: StatisticsInteractor) {

    fun getHeight() = repository.getHeight()

    fun saveTraining(training: IntakeRecord) = repository.saveTraining(training)

    fun removeTraining(training: IntakeRecord) = repository.removeTraining(training)

    /**
     * Adds the record to its day; gives the day's new result.
     */
    fun save(record: DrinkRecord): Single<ZenlaRexResult> =
            Single.fromCallable { statisticsInteractor.addAction(StatisticsActionModel(record, StatisticsActionModel.Action.ADD, 0.0)) }

    /**
     * The week holding the date, from the locale's first day, as a page of StatisticsInteractor:
     * first the day after the week, second its first day.
     */
    fun weekOf(date: Date): Pair<Date, Date> {
        // Setting DAY_OF_WEEK keeps the calendar's week and moves to its first day. With Monday as
        // first day, a Thursday gives that week's Monday.
        val start = dayOf(date).apply { set(Calendar.DAY_OF_WEEK, firstDayOfWeek) }
        // Seven days are added through the calendar rather than in milliseconds, so a daylight
        // saving change inside the week does not shift the end.
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 7) }
        // End first and start second is the order loadDay expects; it then yields seven days,
        // oldest first.
        return Pair(end.time, start.time)
    }

    fun weeklyBalance(week: Pair<Date, Date>): Single<List<ZenlaRexResult>> = statisticsInteractor.loadDay(week)
}
