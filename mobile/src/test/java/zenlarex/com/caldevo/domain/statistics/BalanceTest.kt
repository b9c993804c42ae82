/*
 * Tests BalanceInteractor and StatisticsInteractor on a Room database and shared preferences,
 * wired the same way in setUp for every test. Each test starts from an 80 kg profile born 35 years
 * ago today, with the default time zone set to New York. tearDown restores that zone and closes
 * the database. required() asks for today's requirement with no drinks; drinks go in through
 * statistics.addAction and come back through todayStatistics, getDrinks, loadPage and loadDay.
 * Values are in litres: 35 ml a kilogram at 80 kg appears as 2.8.
 */
package zenlarex.com.caldevo.domain.statistics

import android.app.Application
import android.arch.persistence.room.Room
import android.preference.PreferenceManager
import com.shared.data.model.ZenlaRexResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.data.repository.DataRepository
import zenlarex.com.caldevo.data.repository.background.BackgroundRepository
import zenlarex.com.caldevo.data.system.manager.statistics.BalanceCalculator
import zenlarex.com.caldevo.data.system.manager.statistics.WaterLevelManager
import zenlarex.com.caldevo.data.system.manager.units.UnitsManager
import zenlarex.com.caldevo.domain.drinks.DataInteractorHolder
import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.entity.IntakeRecord
import zenlarex.com.caldevo.entity.SportsModel
import zenlarex.com.caldevo.entity.StatisticsActionModel
import zenlarex.com.caldevo.prefs.PreferenceKeys
import zenlarex.com.caldevo.system.database.StatisticsNewDatabase
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * A day's balance as the phone computes it: the profile's norm by age band, the training and the
 * heat on top, the drinks by their ratio; records added, changed and deleted; earlier days by page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BalanceTest {

    /**
     * Captured at construction, before setUp changes the default, so tearDown can put it back.
     */
    private val zone = TimeZone.getDefault()
    private lateinit var database: StatisticsNewDatabase
    private lateinit var preferences: AppPreferences
    private lateinit var repository: DataRepository
    private lateinit var balance: BalanceInteractor
    private lateinit var statistics: StatisticsInteractor

    @Before
    fun setUp() {
        // West of Greenwich, so the time-zone allowance (0 to 7 hours east) is not added.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        val context = RuntimeEnvironment.getApplication()
        // Main-thread queries are allowed because the tests call the DAO and interactors directly
        // on the test thread.
        database = Room.databaseBuilder(context, StatisticsNewDatabase::class.java, "balance").allowMainThreadQueries().build()
        preferences = AppPreferences(PreferenceManager.getDefaultSharedPreferences(context))
        repository = DataRepository(preferences)
        balance = BalanceInteractor(WaterLevelManager(preferences, BalanceCalculator()), UnitsManager(preferences, context),
                repository, database.statisticsNewDao)
        statistics = StatisticsInteractor(database.statisticsNewDao, balance)
        preferences.putFloat(PreferenceKeys.weightKey(), 80f)
        bornYearsAgo(35)
    }

    @After
    fun tearDown() {
        database.close()
        TimeZone.setDefault(zone)
    }

    private fun bornYearsAgo(years: Int) =
            preferences.putLong(PreferenceKeys.birthDateKey(), Calendar.getInstance().apply { add(Calendar.YEAR, -years) }.timeInMillis)

    /**
     * The converted value is millilitres times the drink's ratio: 250 ml of coffee at 0.8 gives
     * 200.
     */
    private fun record(drinkId: Int, millilitres: Double, date: Date = Date()): DrinkRecord {
        val drink = DataInteractorHolder.getDrink(drinkId)!!
        return DrinkRecord(drink, millilitres, millilitres * drink.ratio, date, drink.ratio)
    }

    private fun required() = balance.calculate(Date(), emptyList()).requiredZenlaRex

    @Test
    fun requiredBalanceFollowsTheAgeBands() {
        // 80 kg at 35: 35 ml a kilogram.
        assertEquals(2.8, required(), 1e-9)
        // At 20 years the requirement is 3.2 litres, 40 ml a kilogram; at 60 it is 2.4, 30 ml a
        // kilogram; at 10 years and 30 kg it is 1.5, 50 ml a kilogram.
        bornYearsAgo(20)
        assertEquals(3.2, required(), 1e-9)
        bornYearsAgo(60)
        assertEquals(2.4, required(), 1e-9)
        bornYearsAgo(10)
        preferences.putFloat(PreferenceKeys.weightKey(), 30f)
        assertEquals(1.5, required(), 1e-9)
    }

    @Test
    fun trainingAndHeatRaiseTheDay() {
        val today = Calendar.getInstance()
        val start = today.timeInMillis
        val crossfit = BackgroundRepository.sports.first { it.sport == SportsModel.Sport.CROSSFIT }
        // A sixty-minute CROSSFIT training starting now, on today's weekday. The requirement comes
        // back rounded to one decimal, so 3.808 is expected as 3.8.
        repository.saveTraining(IntakeRecord(start, start + 60 * 60000, today.time, crossfit, today.get(Calendar.DAY_OF_WEEK)))
        // 2.8 + 2.8 * 0.006 per minute * 60 minutes = 3.808.
        assertEquals(3.8, required(), 1e-9)
        // Columns are filled by position: id 1, temperature 33, and the training's start as the
        // weather date.
        database.openHelper.writableDatabase.execSQL("INSERT INTO weather VALUES(1, 33, ?)", arrayOf<Any>(start))
        // 33 degrees adds half a litre for an adult.
        assertEquals(4.3, required(), 1e-9)
    }

    @Test
    fun imperialProfileGetsItsDefaultWeight() {
        // With no stored weight, the calculation fills in a default and stores it under the weight
        // key, which the assertion reads back.
        preferences.remove(PreferenceKeys.weightKey())
        preferences.putBoolean("zenlarex.imperial.system", true)
        preferences.putInt(PreferenceKeys.genderKey(), 1)
        required()
        assertEquals(81.6f, preferences.getFloat(PreferenceKeys.weightKey(), 0f))
    }

    @Test
    fun recordsChangeTheirDaysBalance() {
        val water = record(0, 500.0)
        statistics.addAction(StatisticsActionModel(water, StatisticsActionModel.Action.ADD, 0.0))
        statistics.addAction(StatisticsActionModel(record(3, 250.0), StatisticsActionModel.Action.ADD, 0.0))
        // 500 ml of water and 250 ml of coffee at 0.8.
        var today = statistics.todayStatistics().blockingGet()
        // 0.5 + 0.25 × 0.8 = 0.7 litres drunk; 2.8 − 0.7 = 2.1 still needed; 0.7 / 2.8 = 0.25.
        assertEquals(0.7, today.currentZenlaRex, 1e-9)
        assertEquals(2.1, today.noNegativeBalance, 1e-9)
        assertEquals(0.25, today.percentage, 1e-9)

        // Keeps the water record's id so CHANGE updates that record to 1000 ml. The last argument
        // is the earlier 500 ml here, and 250 for the coffee's DELETE.
        val changed = DrinkRecord(water.drink, 1000.0, 1000.0, water.date, 1.0, id = water.id)
        statistics.addAction(StatisticsActionModel(changed, StatisticsActionModel.Action.CHANGE, 500.0))
        val coffee = statistics.getDrinks(today).blockingGet().first { it.drink.id == 3 }
        statistics.addAction(StatisticsActionModel(coffee, StatisticsActionModel.Action.DELETE, 250.0))
        today = statistics.todayStatistics().blockingGet()
        // Only the 1000 ml of water remains and the coffee is gone: 1.0 litre.
        assertEquals(1.0, today.currentZenlaRex, 1e-9)
        assertEquals(listOf(1000.0), statistics.getDrinks(today).blockingGet().map { it.value })
    }

    @Test
    fun earlierDaysLoadByPage() {
        val day = Calendar.getInstance()
        day.add(Calendar.DAY_OF_MONTH, -3)
        statistics.addAction(StatisticsActionModel(record(0, 400.0, day.time), StatisticsActionModel.Action.ADD, 0.0))

        // The returned pair's second value is the date the next, earlier page starts from, which
        // is used below.
        val first = statistics.loadPage(Date())
        val days: List<ZenlaRexResult> = statistics.loadDay(first).blockingGet()
        assertEquals(StatisticsInteractor.PAGE_DAYS, days.size)
        // The page ends on the day before the given date, so today itself is not in it.
        assertEquals(BalanceInteractor.dayOf(Date()).timeInMillis, BalanceInteractor.nextDay(BalanceInteractor.dayOf(days.last().date)))
        // Days run oldest first: positions 0 to 6 are 7 to 1 days ago, so the drink from 3 days
        // ago sits at index 4 with 0.4 litres.
        assertEquals(listOf(0.0, 0.0, 0.0, 0.0, 0.4, 0.0, 0.0), days.map { it.currentZenlaRex })

        val second = statistics.loadDay(statistics.loadPage(first.second)).blockingGet()
        // The second page ends on the day before the date the first page handed on.
        assertEquals(first.second.time, BalanceInteractor.nextDay(BalanceInteractor.dayOf(second.last().date)))
    }
}
