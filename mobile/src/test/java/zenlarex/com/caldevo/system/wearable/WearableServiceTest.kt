/*
 * Each test plays the watch through watchPuts. It idles the main looper so the service handles the
 * item and writes its reply items, which are read back with watch.dataItem. The io and main-thread
 * Rx schedulers run work in place, so drink storage and replies are done by the time idle returns;
 * tearDown resets them. The profile is 80 kg and 35 years, giving a nonzero requirement. Stored
 * drinks and day results, read through balanceInteractor and statisticsInteractor, are compared
 * with the replies.
 */
package zenlarex.com.caldevo.system.wearable

import android.os.Looper
import com.google.android.gms.wearable.DataMap
import com.google.android.gms.wearable.Peer
import com.google.android.gms.wearable.PutDataMapRequest
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.domain.drinks.DataInteractorHolder
import zenlarex.com.caldevo.domain.statistics.BalanceInteractor
import zenlarex.com.caldevo.prefs.PreferenceKeys
import java.util.Calendar
import java.util.Date

/**
 * The phone's side of the watch link; the test plays the watch through the data layer stand-in,
 * which starts the manifest's WearableService for each item the watch puts.
 */
@RunWith(RobolectricTestRunner::class)
class WearableServiceTest {
    /**
     * Looked up on each access from the current application.
     */
    private val watch get() = Peer.of(RuntimeEnvironment.getApplication())
    private val app get() = AppComponent.instance
    /**
     * Start of the current day in milliseconds, used for drink times and to pick today's entry in
     * the weekly reply.
     */
    private val today = BalanceInteractor.dayOf(Date()).timeInMillis

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        app.preferences.putFloat(PreferenceKeys.weightKey(), 80f)
        app.preferences.putLong(PreferenceKeys.birthDateKey(), Calendar.getInstance().apply { add(Calendar.YEAR, -35) }.timeInMillis)
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    private fun watchPuts(path: String, fill: DataMap.() -> Unit = {}) {
        watch.putDataItem(PutDataMapRequest.create(path).apply { dataMap.fill() }.asPutDataRequest())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Always 250 ml; only the time and the drink id vary.
     */
    private fun drinkEvent(drinkId: Int, date: Long) = watchPuts("/drinkEvent") {
        putLong("drinkEventDate", date)
        putDouble("drinkEventValue", 250.0)
        putInt("drinkEventDrinkId", drinkId)
    }

    @Test
    fun aDrinkFromTheWatchIsStoredAndTheBalanceGoesBack() {
        // Stored language preference, which comes back as keyLanguage.
        app.preferences.putInt("zenlarex.language", 3)
        // One minute after the start of today, so the drink falls on today.
        drinkEvent(3, today + 60_000)

        val record = app.balanceInteractor.drinksOf(Date(today)).single()
        assertEquals(today + 60_000, record.date.time)
        // 250 ml of coffee at 0.8.
        assertEquals(200.0, record.valueConverted, 1e-9)
        val day = app.statisticsInteractor.todayStatistics().blockingGet()
        // 200 ml converted counts as 0.2 litres.
        assertEquals(0.2, day.currentZenlaRex, 1e-9)
        assertTrue(day.requiredZenlaRex > 0)
        val balance = watch.dataItem("/balance")!!
        assertEquals(0.2, balance.getDouble("balanceInMillis"), 1e-9)
        assertEquals(day.requiredZenlaRex, balance.getDouble("requiredBalanceInMillis"), 1e-9)
        assertTrue(balance.containsKey("KEY_IMPERIAL_MEASUREMENT"))
        assertFalse(balance.getBoolean("KEY_IMPERIAL_MEASUREMENT"))
        assertEquals(3, balance.getInt("keyLanguage"))
    }

    @Test
    fun aDeletedDrinkItemIsNoDrink() {
        drinkEvent(3, today + 60_000)
        // Removing the data item leaves the stored drink in place.
        watch.deleteDataItem("/drinkEvent")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, app.balanceInteractor.drinksOf(Date(today)).size)
    }

    @Test
    fun eachRequestGetsItsReply() {
        // Before the first-launch flag is set the watch is refused; once it is set, the watch is
        // allowed.
        watchPuts("/requestUseApp")
        assertNotNull(watch.dataItem("/forbidUseApp"))
        assertNull(watch.dataItem("/allowUseApp"))
        app.preferences.putBoolean("zenlarex.app.first.launch", true)
        watchPuts("/requestUseApp")
        assertNotNull(watch.dataItem("/allowUseApp"))

        app.preferences.putBoolean("zenlarex.imperial.system", true)
        // The stored imperial flag is what the reply reports.
        watchPuts("/imperialMeasurementRequest")
        assertTrue(watch.dataItem("/imperialMeasurement")!!.getBoolean("KEY_IMPERIAL_MEASUREMENT"))

        watchPuts("/requestBalance")
        val day = app.statisticsInteractor.todayStatistics().blockingGet()
        val balance = watch.dataItem("/balance")!!
        assertEquals(day.requiredZenlaRex, balance.getDouble("requiredBalanceInMillis"), 1e-9)
        assertTrue(balance.getBoolean("KEY_IMPERIAL_MEASUREMENT"))
        // English, the watch's third language, until the user picks one.
        assertEquals(2, balance.getInt("keyLanguage"))

        // Tea is drunk most, so it leads; the rest keep the catalogue's order.
        drinkEvent(2, today + 60_000)
        // With one tea drink, id 2 leads and the others follow in catalogue order.
        watchPuts("/requestSortDrinks")
        assertEquals(listOf(2) + DataInteractorHolder.drinks.map { it.id }.filter { it != 2 },
                watch.dataItem("/sortDrinks")!!.getIntegerArrayList("KEY_SORT_DRINKS_LIST"))

        watchPuts("/weeklyBalanceRequest")
        val week = watch.dataItem("/weeklyBalance")!!
        // Ounces: the watch's large scale.
        assertEquals(listOf("50.0", "100.0", "150.0"), week.getStringArrayList("EXTRA_SCALE_VALUES"))
        val days = week.getDataMapArrayList("EXTRA_DAYS")
        assertEquals(7, days.size)
        val todayResult = app.statisticsInteractor.todayStatistics().blockingGet()
        // Matched by start-of-day milliseconds, so today's entry is found whatever its position.
        val todayMap = days.single { it.getLong("EXTRA_DAY_DATE") == today }
        // Required litres divided by 0.0295735, the litres in a US fluid ounce; 2.8 litres would
        // give about 94.7 ounces.
        assertEquals(todayResult.requiredZenlaRex / 0.0295735, todayMap.getDouble("EXTRA_DAY_REQUIRED_BALANCE"), 1e-6)
        assertEquals(todayResult.percentage, todayMap.getDouble("EXTRA_DAY_PERCENTAGE"), 1e-9)
    }
}
