/*
 * Receives data item changes from a paired wearable and dispatches each one by its URI path to the
 * injected WearableHandheldInteractor. Drink events are rebuilt into a DrinkRecord and saved. Sort
 * and weekly balance requests run Rx chains that subscribe on the io scheduler and deliver to the
 * main thread, and the remaining request paths are plain interactor calls. onCreate injects the
 * interactor before super.onCreate, and onDestroy clears the shared wearable component so a later
 * service instance gets a new one. Incoming messages are only logged.
 */
package zenlarex.com.caldevo.system.wearable

import android.util.Log
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import zenlarex.com.caldevo.di.AppComponentHolder
import zenlarex.com.caldevo.domain.drinks.DataInteractorHolder
import zenlarex.com.caldevo.domain.wearable.WearableHandheldInteractor
import zenlarex.com.caldevo.domain.wearable.WearableHandheldInteractor.DrinkSaveErrorHandler
import zenlarex.com.caldevo.domain.wearable.WearableHandheldInteractor.DrinkSaveObserver
import zenlarex.com.caldevo.domain.wearable.WearableHandheldInteractor.WeeklyBalanceErrorHandler
import zenlarex.com.caldevo.domain.wearable.WearableHandheldInteractor.WeeklyBalanceErrorLogger
import zenlarex.com.caldevo.domain.wearable.WearableHandheldInteractor.WeeklyBalanceObserver
import zenlarex.com.caldevo.entity.DrinkRecord
import java.util.Date

private const val TAG = "WearableService"

class WearableService : WearableListenerService() {
    /**
     * Set by wearableComponent.inject in onCreate; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    lateinit var wearableHandheldInteractor: WearableHandheldInteractor

    override fun onDataChanged(dataEvents: DataEventBuffer) {
        Log.d(TAG, "onDataChanged: $dataEvents")
        // Read once into a local so every event in this buffer uses the same interactor.
        val wearableHandheldInteractor = wearableHandheldInteractor

        // Each event is handled on its own; return@forEach skips only the current event, not the
        // rest of the buffer.
        dataEvents.forEach {
            val path = it.dataItem.uri.path

            if (path == null) {
                return@forEach
            }
            // A deleted item is neither a drink nor a request.
            if (it.type == DataEvent.TYPE_DELETED) {
                return@forEach
            }

            // Paths not listed here fall through with no action.
            when (path) {
                "/requestUseApp" -> wearableHandheldInteractor.onRequestUseApp()

                "/drinkEvent" -> {
                    val dataItem = DataMapItem.fromDataItem(it.dataItem)
                    // drinkId holds the amount read under drinkEventValue; it becomes the record's
                    // value and is multiplied by the drink's ratio.
                    val drinkId = dataItem.dataMap.getDouble("drinkEventValue")
                    val drinkType: Int = dataItem.dataMap.getInt("drinkEventDrinkId")
                    // здесь дата определяется без использования таймзон
                    val time = dataItem.dataMap.getLong("drinkEventDate")

                    // If no drink matches this type, drinkModel stays null and nothing is saved.
                    // Example: ratio 0.5 and amount 200 give valueConverted 100.
                    val drink = DataInteractorHolder.getDrink(drinkType)
                    val drinkModel = drink?.let {
                        DrinkRecord(
                                it,
                                value = drinkId,
                                valueConverted = drink.ratio * drinkId,
                                date = Date(time),
                                ratio = drink.ratio
                        )
                    }

                    // The save runs on the io scheduler; DrinkSaveObserver gets the same model and
                    // interactor once it finishes, and failures go to DrinkSaveErrorHandler.
                    drinkModel?.let { model ->
                        wearableHandheldInteractor.dataInteractor.save(model)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(DrinkSaveObserver(model, wearableHandheldInteractor), DrinkSaveErrorHandler)
                    }
                }

                "/requestBalance" -> wearableHandheldInteractor.onRequestBalance()

                "/requestSortDrinks" -> wearableHandheldInteractor
                        .statisticsInteractor
                        .sort()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(wearableHandheldInteractor::sendSortDrinks) { error -> Log.e(TAG, "sortDrinks", error) }

                "/imperialMeasurementRequest" -> wearableHandheldInteractor.onImperialMeasurementRequest()

                "/weeklyBalanceRequest" -> {
                    // The week is taken from the current time, and its balance passes through
                    // WeeklyBalanceErrorHandler before it reaches WeeklyBalanceObserver.
                    val weekOf = wearableHandheldInteractor.dataInteractor.weekOf(Date(System.currentTimeMillis()))
                    wearableHandheldInteractor.dataInteractor.weeklyBalance(weekOf)
                            .map(WeeklyBalanceErrorHandler)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(WeeklyBalanceObserver(wearableHandheldInteractor), WeeklyBalanceErrorLogger)
                }
            }
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent?) {
        // Messages are only logged; nothing is dispatched from here.
        Log.d(TAG, "onMessageReceived: ${messageEvent!!}")
    }


    //-----------------------------------------------DI--------------------------------------------------------------

    override fun onCreate() {
        // getOrCreate reuses an existing wearable component, and injecting before super.onCreate
        // sets the interactor before any data callback can run.
        val wearableComponent = AppComponentHolder.get().getOrCreateWearableComponent()
        wearableComponent.inject(this)

        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the component after super.onDestroy makes the next service start build a new
        // one.
        AppComponentHolder.get().wearableComponent = null
    }
}
