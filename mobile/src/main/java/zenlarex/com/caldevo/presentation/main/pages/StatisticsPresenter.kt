/*
 * Builds the statistics page text: one line per day, giving its date and its percent of the norm,
 * for the page of days that ends after today.
 */
package zenlarex.com.caldevo.presentation.main.pages

import com.telbelix.MvpView
import com.telbelix.core.presenter.base.BasePresenter
import com.zenlarex.R
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.domain.statistics.BalanceInteractor
import zenlarex.com.caldevo.domain.statistics.StatisticsInteractor
import java.text.DateFormat
import java.util.Date
import kotlin.math.roundToInt

interface StatisticsView : MvpView {
    fun showDays(days: List<String>)
}

/**
 * The statistics page: the last seven days up to today, each with the share of its norm drunk.
 */
class StatisticsPresenter(private val statisticsInteractor: StatisticsInteractor,
                          private val resourceManager: ResourceManager) : BasePresenter<StatisticsView>() {

    override fun onFirstViewAttach() = refresh()

    fun refresh() {
        // The page ends at the start of tomorrow, so today is included.
        val tomorrow = Date(BalanceInteractor.nextDay(BalanceInteractor.dayOf(Date())))
        // The order loadDay gives is reversed before display; a share of 0.456 shows as 46 beside
        // the date in medium format.
        addDisposable(statisticsInteractor.loadDay(statisticsInteractor.loadPage(tomorrow)).subscribe({ days ->
            viewState.showDays(days.reversed().map {
                resourceManager.getString(R.string.statistics_day, DateFormat.getDateInstance(DateFormat.MEDIUM).format(it.date),
                        (it.percentage * 100).roundToInt())
            })
        }, {}))
    }
}
