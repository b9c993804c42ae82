/*
 * Sends data to the paired watch through the Wearable Data Layer. Each public method builds a data
 * item on its own path and hands it to put, which stamps it with the current time and submits it
 * as urgent. Today's balance comes from StatisticsInteractor on the io scheduler. The nested
 * consumers and mapper are pieces a caller chains onto drink saves and weekly queries; the weekly
 * days are turned into the user's units and given a chart scale before they go. Units and language
 * are read afresh from UnitsManager and AppPreferences on every send.
 */
package zenlarex.com.caldevo.domain.wearable

import android.content.Context
import android.util.Log
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.locales.core.data.Languages
import com.shared.data.model.ZenlaRexResult
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.data.system.manager.statistics.BalanceCalculator.Companion.LITRES_PER_OUNCE
import zenlarex.com.caldevo.data.system.manager.statistics.StatisticsManager
import zenlarex.com.caldevo.data.system.manager.units.UnitsManager
import zenlarex.com.caldevo.domain.core.DataInteractor
import zenlarex.com.caldevo.domain.statistics.StatisticsInteractor
import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.prefs.PreferenceKeys

private const val TAG = "WearableHandheld"
/**
 * Units and language go under these same keys in every item that carries them, in /balance as well
 * as in their own items.
 */
private const val KEY_IMPERIAL_MEASUREMENT = "KEY_IMPERIAL_MEASUREMENT"
private const val KEY_LANGUAGE = "keyLanguage"
/**
 * Written by WeeklyBalanceErrorHandler and rewritten in sendWeeklyBalance; both must use this
 * constant, or the conversion reads a missing key as 0.0.
 */
private const val EXTRA_DAY_REQUIRED_BALANCE = "EXTRA_DAY_REQUIRED_BALANCE"

/**
 * The phone's side of the watch link: puts, as data items the watch reads, the replies to its
 * requests and the user's changes of units, language and favourite drinks. Balances go in litres;
 * the weekly chart goes in the user's units, as the watch draws it.
 */
class WearableHandheldInteractor(private val context: Context,
                                 val dataInteractor: DataInteractor,
                                 val statisticsInteractor: StatisticsInteractor,
                                 private val preferences: AppPreferences,
                                 private val unitsManager: UnitsManager) {

    /**
     * The watch may be used once the phone's onboarding is done.
     */
    fun onRequestUseApp() = put(if (preferences.getBoolean("zenlarex.app.first.launch", false)) "/allowUseApp" else "/forbidUseApp")

    /**
     * The watch's request: today's result as stored.
     */
    fun onRequestBalance() {
        // The result goes to sendBalance and errors are only logged, so a failed query puts
        // nothing for the watch.
        statisticsInteractor.todayStatistics()
                .subscribeOn(Schedulers.io())
                .subscribe(Consumer(::sendBalance), Consumer { error -> Log.e(TAG, "balance", error) })
    }

    /**
     * Today's balance, with the units and the language, which the watch takes from it too.
     */
    fun sendBalance(today: ZenlaRexResult) = put("/balance") {
        // Both values go as ZenlaRexResult holds them, with no unit conversion here; the units
        // flag travels in the same item.
        putDouble("requiredBalanceInMillis", today.requiredZenlaRex)
        putDouble("balanceInMillis", today.currentZenlaRex)
        putBoolean(KEY_IMPERIAL_MEASUREMENT, unitsManager.isOunceSystem())
        putInt(KEY_LANGUAGE, language())
    }

    /**
     * The reply, and the change when the user picks other units.
     */
    fun onImperialMeasurementRequest() = put("/imperialMeasurement") { putBoolean(KEY_IMPERIAL_MEASUREMENT, unitsManager.isOunceSystem()) }

    /**
     * Carries the same key and value that sendBalance puts.
     */
    fun onLanguageChanged() = put("/language") { putInt(KEY_LANGUAGE, language()) }

    /**
     * The drink that became a favourite and the one that stopped being one; either may be null.
     */
    fun onFavouriteDrinkChanged(favouriteDrinkId: Int?, removedDrinkId: Int?) = put("/favouriteDrink") {
        // Each key is written only when its id is non-null; with both null the item holds just the
        // timestamp.
        favouriteDrinkId?.let { putInt("KEY_FAVOURITE_DRINK", it) }
        removedDrinkId?.let { putInt("KEY_REMOVE_FAVOURITE_DRINK", it) }
    }

    /**
     * Copied into an ArrayList because DataMap takes integer lists only as ArrayList.
     */
    fun sendSortDrinks(drinkIds: List<Int>) = put("/sortDrinks") { putIntegerArrayList("KEY_SORT_DRINKS_LIST", ArrayList(drinkIds)) }

    /**
     * The week's days with their norm in the user's units, and the chart's three scale values,
     * stepped as the watch steps them.
     */
    fun sendWeeklyBalance(days: ArrayList<DataMap>) {
        // Example: in the imperial system a day norm of 2.0 becomes 2.0 / LITRES_PER_OUNCE; in the
        // metric system it stays 2.0.
        val imperial = unitsManager.isOunceSystem()
        val perLitre = if (imperial) 1 / LITRES_PER_OUNCE else 1.0
        // Rewrites each day's norm in place, so the caller's DataMaps change too and one list must
        // be sent only once, or its values are converted twice.
        days.forEach { it.putDouble(EXTRA_DAY_REQUIRED_BALANCE, it.getDouble(EXTRA_DAY_REQUIRED_BALANCE) * perLitre) }
        // Built only for its scale: calculateLevel gets the week's largest norm, already in the
        // user's units, and getValueHistory then gives the values.
        val scale = StatisticsManager(0, imperial)
        // maxOf throws NoSuchElementException on an empty list, so days must hold at least one
        // entry.
        scale.calculateLevel(days.maxOf { it.getDouble(EXTRA_DAY_REQUIRED_BALANCE) })
        put("/weeklyBalance") {
            // Each scale value is sent as its toString text.
            putStringArrayList("EXTRA_SCALE_VALUES", scale.getValueHistory().mapTo(ArrayList()) { it.toString() })
            putDataMapArrayList("EXTRA_DAYS", days)
        }
    }

    /**
     * The index of Languages.all(), which keeps the watch's order.
     */
    private fun language() = preferences.getInt(PreferenceKeys.LANGUAGE, Languages.all()[2].id)

    /**
     * Each item carries the time, so that the same values put again still reach the watch.
     */
    private fun put(path: String, fill: DataMap.() -> Unit = {}) {
        val request = PutDataMapRequest.create(path)
        request.dataMap.fill()
        // Written after fill, so this timestamp replaces any TIMESTAMP a caller put.
        request.dataMap.putLong("TIMESTAMP", System.currentTimeMillis())
        // setUrgent asks the Data Layer to deliver the item without its usual batching delay.
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest().setUrgent())
    }

    /**
     * After a drink from the watch is stored, the watch gets today's balance back.
     */
    class DrinkSaveObserver(private val record: DrinkRecord, private val interactor: WearableHandheldInteractor) : Consumer<ZenlaRexResult> {
        /**
         * The saved day handed in is only logged; onRequestBalance then queries today's result
         * afresh, and that is what the watch gets.
         */
        override fun accept(day: ZenlaRexResult) {
            Log.d(TAG, "saved ${record.value} of drink ${record.drink.id}: $day")
            interactor.onRequestBalance()
        }
    }

    /**
     * Only logs; nothing is put for the watch when a save fails.
     */
    object DrinkSaveErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Log.e(TAG, "drink not saved", error)
        }
    }

    /**
     * The week's results as the days the watch reads, the norm in litres.
     */
    object WeeklyBalanceErrorHandler : Function<List<ZenlaRexResult>, ArrayList<DataMap>> {
        /**
         * Maps each day's result to a DataMap with its date in epoch milliseconds, its required
         * value and its percentage, keeping the week's order; sendWeeklyBalance later converts the
         * required value.
         */
        override fun apply(week: List<ZenlaRexResult>) = week.mapTo(ArrayList()) { day ->
            DataMap().apply {
                putLong("EXTRA_DAY_DATE", day.date.time)
                putDouble(EXTRA_DAY_REQUIRED_BALANCE, day.requiredZenlaRex)
                putDouble("EXTRA_DAY_PERCENTAGE", day.percentage)
            }
        }
    }

    /**
     * Hands the mapped days on to sendWeeklyBalance, which converts, scales and puts them.
     */
    class WeeklyBalanceObserver(private val interactor: WearableHandheldInteractor) : Consumer<ArrayList<DataMap>> {
        override fun accept(days: ArrayList<DataMap>) = interactor.sendWeeklyBalance(days)
    }

    /**
     * Only logs; no weekly item is put when the chain fails.
     */
    object WeeklyBalanceErrorLogger : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            Log.e(TAG, "weekly balance not sent", error)
        }
    }
}
