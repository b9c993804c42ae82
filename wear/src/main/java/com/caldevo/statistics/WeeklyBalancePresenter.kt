/*
 * Drives the weekly statistics screen on the watch: it asks for the weekly balance, decodes the
 * reply into day models and a scale figure, and pushes the graph and weekday labels to the view.
 * On first attach it subscribes to language changes, which relabel and redraw, and to imperial
 * changes, which request the data again. It also subscribes to the wearable message stream, then
 * sends the first request. Every reply passes through handleWeeklyBalanceEvent, which reads the
 * measurement system from the repository and computes the scale figure in getPercentage using the
 * public scale field. It then refreshes the dates before setting the graph.
 */
package com.caldevo.statistics

import android.os.Build
import android.text.format.DateUtils
import com.caldevo.locale.LocaleManager
import com.caldevo.config.ConfigurationHolder
import com.caldevo.drinks.DrinkListInteractor
import com.caldevo.wearable.WearableWatchInteractor
import com.caldevo.model.WearDayBalanceModel
import com.caldevo.model.WearWeeklyBalanceHeightModel
import com.caldevo.system.manager.StatisticsManager
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.caldevo.mvp.rx.RxPresenter
import com.caldevo.locale.android.ResourcesKt
import com.caldevo.wear.balance.WeeklyBalanceRequest
import com.zenlarex.R
import io.reactivex.functions.Consumer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class WeeklyBalancePresenter(
    wearableInteractor: WeeklyBalanceRequest,
    dataInteractor: DrinkListInteractor,
    resourceManager: LocaleManager,
    wearableWatchInteractor: WearableWatchInteractor,
    configurationInteractor: ConfigurationHolder
) : RxPresenter<StatisticsView>() {
    private val wearableInteractor: WeeklyBalanceRequest
    private val dataInteractor: DrinkListInteractor
    private val resourceManager: LocaleManager
    private val wearableWatchInteractor: WearableWatchInteractor
    private val configurationInteractor: ConfigurationHolder
    /**
     * Passed to StatisticsManager in getPercentage together with the measurement system, so it
     * must be set before a reply arrives to affect that reply.
     */
    var scale = 0

    /**
     * Takes the largest requiredBalance of the week (0.0 for an empty list) and caps it at the
     * scale maximum. It turns that into an integer step value1, multiplies every scale entry by 1
     * + value1, and divides the manager's index by entry 2 plus half of entry 0. Example on the
     * small scale: a peak of 4.0 gives portion 4.0 / 6 ≈ 0.667. The divisor 0.667 + 3.0 truncates
     * to 3, and 4.0 / 3 truncates to 1, so each curValue becomes twice its initialValue.
     */
    private fun getPercentage(list: ArrayList<WearDayBalanceModel>, isImperial: Boolean): Double {

        val value: Double = list.fold(0.0) { acc, next ->
            if (next.requiredBalance > acc) next.requiredBalance else acc
        }

        val portionFactor = 6
        val statisticsManager = StatisticsManager(scale, isImperial)
        val maxValue =
            if (statisticsManager.useLargeScale) 525.0 else 10.5
        val maxDisplayedValue = if (value < maxValue) value else maxValue

        val portion = maxDisplayedValue / portionFactor
        val value1 = (maxDisplayedValue / (portion + (if (statisticsManager.useLargeScale)
            150.0
        else
            3.0)).toInt()).toInt()

        statisticsManager.values.forEach { it.curValue = it.initialValue + it.initialValue * value1 }

        return statisticsManager.index / ((statisticsManager.values[2].curValue +
            statisticsManager.values[0].curValue / 2.0))
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setResourceManager(resourceManager)

        // A language switch only relabels and redraws what is already held; no new data is
        // requested.
        addDisposable(wearableWatchInteractor.languageChanges.subscribe {
            viewState.updateGraph()
            setTitle()
            fillDates()
        })

        // The unit change is not applied here; the reply to the new request is decoded with the
        // repository's current measurement flag.
        addDisposable(wearableWatchInteractor.imperialChanges.subscribe {
            wearableInteractor.requestWeeklyBalance()
        })

        setTitle()

        addDisposable(wearableInteractor.wearableManager.messageSubject.subscribe(
            Consumer { event -> handleWeeklyBalanceEvent(event) },
            Consumer {
                it.printStackTrace()
            }))

        // Sent after the message subscription exists, so the reply can reach
        // handleWeeklyBalanceEvent.
        wearableInteractor.requestWeeklyBalance()
    }

    private fun setTitle() {
        viewState.setStatisticsLabel(resourceManager.getLocalizedString(R.string.statistics_title))
    }

    private fun fillDates() {

        val calendar = Calendar
            .getInstance(ResourcesKt.getSystemLocale(dataInteractor.datesManager))

        // Set today's time to 00:00:00
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        // Moves to the locale's first day of the week that contains today, so the seven midnight
        // dates below cover that whole week.
        calendar[Calendar.DAY_OF_WEEK] = calendar.firstDayOfWeek
        val listOfDates: MutableList<Date> = ArrayList()
        for (i in 0 until 7) {
            listOfDates.add(calendar.time)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        // This is -1 if none of the seven dates is today, and that value is passed to the view
        // unchanged.
        val currentDayIndex: Int = listOfDates
            .indexOfFirst {
                DateUtils.isToday(it.time)
            }

        val weekdayInitials: List<String> = listOfDates.map {
            val locale: Locale
            val configuration = configurationInteractor.configurationManager.context.resources.configuration
            locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.locales[0]
            } else {
                configuration.locale
            }
            // Formats the abbreviated weekday name in the configuration locale and keeps only its
            // capitalized first character, giving one letter per day.
            SimpleDateFormat("EE", locale).format(it).capitalize().first().toString()
        }

        viewState.fillDates(weekdayInitials.toList())
        viewState.highlightCurrentDayLabel(currentDayIndex)
    }

    private fun handleWeeklyBalanceEvent(event: DataEventBuffer?) {
        event?.forEach {
            // Only changed items on the weekly balance path are decoded; deletions and other paths
            // are ignored.
            if (it.type == DataEvent.TYPE_CHANGED && it.dataItem != null) {
                val dataItem = it.dataItem
                if ("/weeklyBalance" == dataItem.uri.path) {
                    val extractedData = DataMapItem.fromDataItem(dataItem)
                    val map = extractedData.dataMap

                    val scaleValues = map
                        .getStringArrayList("EXTRA_SCALE_VALUES")
                        .map {
                            it.toDouble()
                        }

                    val mapList = map.getDataMapArrayList("EXTRA_DAYS")
                    val weeklyBalanceList = mapList
                        .mapTo(ArrayList<WearDayBalanceModel>(mapList.size)) {
                            WearDayBalanceModel(
                                Date(it.getLong("EXTRA_DAY_DATE")),
                                it.getDouble("EXTRA_DAY_REQUIRED_BALANCE"),
                                it.getDouble("EXTRA_DAY_PERCENTAGE")
                            )
                        }

                    val isImperial = dataInteractor.dataRepository.isImperialMeasurement()
                    val maxValue = getPercentage(weeklyBalanceList, isImperial)

                    val balance = WearWeeklyBalanceHeightModel(
                        scaleValues,
                        maxValue,
                        weeklyBalanceList
                    )

                    // Dates are refreshed on every reply, not only on a language change, so the
                    // highlighted day follows the current date.
                    fillDates()
                    viewState.setGraph(balance, isImperial)
                }
            }
        }
    }

    init {
        this.wearableInteractor = wearableInteractor
        this.dataInteractor = dataInteractor
        this.resourceManager = resourceManager
        this.wearableWatchInteractor = wearableWatchInteractor
        this.configurationInteractor = configurationInteractor
    }
}
