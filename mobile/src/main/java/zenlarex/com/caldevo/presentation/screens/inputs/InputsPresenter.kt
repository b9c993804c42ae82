/*
 * Loads the history in pages of days through StatisticsInteractor, off the main thread, and
 * handles the results on the main thread. The first page passes through DayPageObserver, which
 * marks the newest day when none is marked, then through DayPageLoadedHandler, which adds the page
 * to the strip and, when the page holds the marked day, scrolls to it and calls selectDay.
 * selectDay loads that day's balance and drinks and keeps the balance in selectedDay, which
 * refresh reloads. Record changes from the interactor go straight to the view. Every subscription
 * is handed to the base presenter's addDisposable.
 */
package zenlarex.com.caldevo.presentation.screens.inputs

import android.util.Log
import com.shared.data.model.ZenlaRexResult
import com.telbelix.core.presenter.base.BasePresenter
import com.zenlarex.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.domain.statistics.BalanceInteractor
import zenlarex.com.caldevo.domain.statistics.StatisticsInteractor
import java.util.Calendar
import java.util.Date

/**
 * The drink history from a day (fallbackTime): the strip of days up to it, a page of earlier days
 * loaded at a time, and the selected day's balance with its records, or a placeholder when it has
 * none. An added, changed or deleted record reaches the view as an action, which refreshes the day.
 */
class InputsPresenter(val router: Router,
                      val statisticsInteractor: StatisticsInteractor,
                      private val resourceManager: ResourceManager,
                      val fallbackTime: Long) : BasePresenter<InputsView>() {

    /**
     * The marked day: it is set from the first page and compared by date.
     */
    val daysSelection = DaysSelection()

    /**
     * The day last loaded by selectDay; refresh and the placeholder's balance use it.
     */
    var selectedDay: ZenlaRexResult? = null

    /**
     * Where the next page of earlier days ends; the first page ends after the day of fallbackTime.
     */
    var curPageDate = Date(BalanceInteractor.nextDay(BalanceInteractor.dayOf(Date(fallbackTime))))

    override fun onFirstViewAttach() {
        viewState.setScreenTitle(resourceManager.getString(R.string.inputs_title))
        // loadPage gives the range for loadDay, and its second value, where the following page
        // must end, replaces curPageDate.
        val page = statisticsInteractor.loadPage(curPageDate)
        curPageDate = page.second
        // Loaded on the computation scheduler and handled on the main thread; a failure is only
        // logged.
        statisticsInteractor.loadDay(page)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(DayPageObserver(this))
                .subscribe(DayPageLoadedHandler(this), DayPageErrorHandler)
                .addDisposable()
        // Every add, change or delete is forwarded to the view as it arrives.
        statisticsInteractor.actions
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { viewState.onStatisticsAction(it) }
                .addDisposable()
    }

    /**
     * The calendar day of a result's date, in the form selectDay takes.
     */
    fun dayOf(item: ZenlaRexResult): Calendar = BalanceInteractor.dayOf(item.date)

    /**
     * Shows the day's stored balance and its records.
     */
    fun selectDay(day: Calendar) {
        // Asks for the single day as a pair of its end (the next day) and its start, the same
        // shape loadPage gives, then loads the drinks of the first result.
        statisticsInteractor.loadDay(Pair(Date(BalanceInteractor.nextDay(day)), day.time))
                .flatMap { days -> statisticsInteractor.getDrinks(days[0]).map { Pair(days[0], it) } }
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ (result, drinks) ->
                    selectedDay = result
                    // An empty day shows the placeholder together with the day's balance.
                    if (drinks.isEmpty()) {
                        showPlaceholder(true)
                    } else {
                        viewState.hidePlaceholder()
                        viewState.showDayDrinks(result, drinks)
                    }
                }, DayPageErrorHandler)
                .addDisposable()
    }

    fun refresh() {
        // Does nothing until a day has been selected.
        selectedDay?.let { selectDay(dayOf(it)) }
    }

    /**
     * The empty day's placeholder, with the day's balance above it when withBalance.
     */
    fun showPlaceholder(withBalance: Boolean) {
        // Without withBalance, only the placeholder image and message are shown.
        if (withBalance) {
            selectedDay?.let { viewState.showDayBalance(it) }
        }
        viewState.showPlaceholder(R.drawable.ic_drink_water, R.string.inputs_placeholder)
    }

    /**
     * Gives the extension its own JVM name so that it does not collide with the base presenter's
     * addDisposable; Kotlin callers still write addDisposable().
     */
    @JvmName("keepDisposable")
    fun Disposable.addDisposable() = addDisposable(this)

    /**
     * The day marked in the strip.
     */
    class DaysSelection {
        var selected: Date? = null

        // Selecting replaces any earlier mark. Unselecting clears the mark only when this item
        // holds it, so unselecting another day leaves the mark in place.
        fun setSelected(item: ZenlaRexResult, selected: Boolean) {
            if (selected) {
                this.selected = item.date
            } else if (isSelected(item)) {
                this.selected = null
            }
        }

        // Matches by date equality, so two results with the same date both count as selected.
        fun isSelected(item: ZenlaRexResult) = item.date == selected
    }

    /**
     * Marks the newest day of the first page, the day of fallbackTime, as selected.
     */
    class DayPageObserver(private val presenter: InputsPresenter) : Function<List<ZenlaRexResult>, List<ZenlaRexResult>> {
        override fun apply(page: List<ZenlaRexResult>): List<ZenlaRexResult> {
            // Marks a day only when nothing is marked yet, so a day already marked is kept.
            if (presenter.daysSelection.selected == null) {
                presenter.daysSelection.setSelected(page.last(), true)
            }
            return page
        }
    }

    /**
     * Adds the page to the strip; the page with the selected day also shows that day.
     */
    class DayPageLoadedHandler(private val presenter: InputsPresenter) : Consumer<List<ZenlaRexResult>> {
        override fun accept(page: List<ZenlaRexResult>) {
            // The first item in the page whose date is the marked one, or null.
            val selected = page.firstOrNull(presenter.daysSelection::isSelected)
            if (selected != null) {
                // The strip is reset to this page only when the page holds the marked day; the
                // page is then added in every case.
                presenter.viewState.showDays(page)
            }
            presenter.viewState.addDayItems(page)
            selected?.let {
                // Jumps without animation, then loads that day's records.
                presenter.viewState.scrollToDay(it, false)
                presenter.selectDay(presenter.dayOf(it))
            }
        }
    }

    object DayPageErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // Shared by the page loads and the day loads; the error is logged and the screen stays
            // as it was.
            Log.e("InputsPresenter", "The days could not be loaded", error)
        }
    }
}
