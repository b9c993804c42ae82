/*
 * Opens InputsPagerActivity for yesterday through the "balanceDate" extra and drives the add
 * screen through its real views. onAddScreen takes the intent the history just started and pauses
 * the history. It runs the add screen until the given edit closes it, then resumes the history so
 * the assertions see its updated list. In that list child 0 is the day's balance text and the
 * drink rows follow in order. Computation work runs in place so lists fill during idle, and add
 * stores drinks directly.
 */
package zenlarex.com.caldevo.ui.inputs

import android.content.Intent
import android.os.Looper
import android.text.format.DateFormat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.zenlarex.R
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.domain.drinks.DataInteractorHolder
import zenlarex.com.caldevo.domain.statistics.BalanceInteractor
import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.entity.StatisticsActionModel
import zenlarex.com.caldevo.ui.inputs.addition.DrinkAdditionActivity
import java.time.Duration
import java.util.Calendar
import java.util.Date

/**
 * The history of a day, opened as the main screen opens it, and its add screen.
 */
@RunWith(RobolectricTestRunner::class)
class InputsPagerActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Yesterday at the current time of day.
     */
    private val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) }

    @Before
    fun setUp() = RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * One second of main-looper time, enough for posted and short delayed tasks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun openHistory() = Robolectric.buildActivity(InputsPagerActivity::class.java,
            Intent(app, InputsPagerActivity::class.java).putExtra("balanceDate", day.timeInMillis)).setup().also { idle() }

    private fun texts(history: ActivityController<InputsPagerActivity>, id: Int): List<String> {
        val list = history.get().findViewById<RecyclerView>(R.id.inputsList)
        // Only laid-out children are read. A child without the view gives "null", which is why the
        // balance header shows as "null" first.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id)?.text.toString() }
    }

    /**
     * Runs edit on the add screen that the history started, which must close it.
     */
    private fun onAddScreen(history: ActivityController<InputsPagerActivity>, edit: DrinkAdditionActivity.() -> Unit) {
        // The add screen's intent, taken before anything else starts an activity.
        val intent = shadowOf(history.get()).nextStartedActivity
        history.pause()
        val screen = Robolectric.buildActivity(DrinkAdditionActivity::class.java, intent).setup()
        idle()
        screen.get().edit()
        idle()
        // The edit must end the add screen, or the test fails here.
        assertTrue(screen.get().isFinishing)
        screen.pause().stop().destroy()
        history.resume()
        idle()
    }

    private fun DrinkAdditionActivity.pick(row: Int, list: Int, position: Int) {
        findViewById<View>(row).performClick()
        idle()
        val recycler = findViewById<RecyclerView>(list)
        // Scrolling first lays the item out; without it findViewHolderForAdapterPosition returns
        // null and the !! throws.
        recycler.scrollToPosition(position)
        idle()
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    private fun DrinkAdditionActivity.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun drinksAddedOnTheAddScreenShowInTheDayWithTheirBalance() {
        val history = openHistory()
        val placeholder = history.get().findViewById<TextView>(R.id.inputsPlaceholderText)
        assertEquals(View.VISIBLE, placeholder.visibility)
        assertEquals(app.getString(R.string.inputs_placeholder), placeholder.text.toString())

        history.get().findViewById<View>(R.id.addDrinkBtn).performClick()
        onAddScreen(history) {
            // Volume position 25 gives 250 ml, as the assertion below shows; positions 20 and 30
            // give 200 and 300.
            pick(R.id.volumeItemLbl, R.id.drinkAdditionContainer, 25)
            tap(R.id.addDrinkBtn)
        }
        history.get().findViewById<View>(R.id.addDrinkBtn).performClick()
        onAddScreen(history) {
            // Drink position 2 is coffee.
            pick(R.id.drinkItemLbl, R.id.bottomSheetItemsContainer, 2)
            pick(R.id.volumeItemLbl, R.id.drinkAdditionContainer, 20)
            tap(R.id.addDrinkBtn)
        }

        // 250 ml of water and 200 ml of coffee at 0.8.
        assertEquals(View.GONE, placeholder.visibility)
        assertEquals(listOf("null", "Water", "Coffee"), texts(history, R.id.inputDrinkName))
        assertEquals(listOf("null", "250 ml", "200 ml"), texts(history, R.id.inputVolume))
        val balance = history.get().findViewById<RecyclerView>(R.id.inputsList).getChildAt(0) as TextView
        // 250 + 200 × 0.8 = 410 ml.
        assertTrue(balance.text.toString(), balance.text.startsWith("410 ml of "))
    }

    @Test
    fun aTappedRecordIsChangedThenAnotherDeleted() {
        add(0, 250.0, day.time)
        add(3, 200.0, day.time)
        val history = openHistory()
        val list = history.get().findViewById<RecyclerView>(R.id.inputsList)

        // Child 2 is the coffee row, after the header and the water.
        list.getChildAt(2).performClick()
        onAddScreen(history) {
            // Editing a record shows the save label on the add button.
            assertEquals(app.getString(R.string.drink_addition_save), findViewById<TextView>(R.id.addDrinkBtn).text.toString())
            pick(R.id.volumeItemLbl, R.id.drinkAdditionContainer, 30)
            tap(R.id.addDrinkBtn)
        }
        assertEquals(listOf("null", "250 ml", "300 ml"), texts(history, R.id.inputVolume))
        // 250 + 300 × 0.8 = 490 ml.
        assertTrue((list.getChildAt(0) as TextView).text.startsWith("490 ml of "))

        list.getChildAt(1).performClick()
        onAddScreen(history) {
            tap(R.id.deleteBtn)
            // Delete, then confirm with remove.
            tap(R.id.removeBtn)
        }
        assertEquals(listOf("null", "Coffee"), texts(history, R.id.inputDrinkName))
        // Only 300 ml of coffee at 0.8 remains: 240 ml.
        assertTrue((list.getChildAt(0) as TextView).text.startsWith("240 ml of "))
    }

    @Test
    fun aRecordMovedToAnotherDayLeavesBothDaysWithTheSumsOfTheirOwnDrinks() {
        val today = Calendar.getInstance()
        // Tea today and coffee yesterday; the coffee is then moved to today through the add
        // screen's date picker.
        add(2, 450.0, today.time)
        add(3, 200.0, day.time)
        val history = openHistory()
        history.get().findViewById<RecyclerView>(R.id.inputsList).getChildAt(1).performClick()
        onAddScreen(history) {
            tap(R.id.timeItemLbl)
            idle()
            (fragmentManager.findFragmentByTag("DatePicker") as DatePickerDialog).run {
                onDayOfMonthSelected(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
                notifyOnDateListener()
            }
            tap(R.id.addDrinkBtn)
        }
        val balances = AppComponent.instance.balanceInteractor
        listOf(day, today).forEach {
            // The stored balance rows from the start of the day up to the next day's start;
            // exactly one must exist.
            val stored = AppComponent.instance.database.statisticsNewDao.getDayBalances(BalanceInteractor.dayOf(it.time).timeInMillis,
                    BalanceInteractor.nextDay(BalanceInteractor.dayOf(it.time))).single()
            // Yesterday ends with no drinks, so 0; today holds the tea and the coffee, in litres.
            assertEquals(balances.drinksOf(it.time).sumOf { record -> record.valueConverted } / 1000, stored.currentZenlaRex, 1e-9)
        }
    }

    /**
     * The converted value is millilitres times the drink's ratio, as the add screen stores it.
     */
    private fun add(drinkId: Int, millilitres: Double, date: Date) {
        val drink = DataInteractorHolder.getDrink(drinkId)!!
        AppComponent.instance.statisticsInteractor.addAction(StatisticsActionModel(
                DrinkRecord(drink, millilitres, millilitres * drink.ratio, date, drink.ratio), StatisticsActionModel.Action.ADD, 0.0))
    }

    @Test
    fun earlierDaysLoadTwoPagesBeforeTheDayAndATappedDayShowsItsDrinks() {
        // Twenty days before yesterday, which is 21 days ago.
        val first = (day.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -20) }
        add(2, 300.0, first.time)
        val history = openHistory()
        val days = history.get().findViewById<RecyclerView>(R.id.daysContainer)
        // Each scroll to the top lets the strip load an earlier page, so two scrolls reach back to
        // the tea's day.
        days.scrollToPosition(0)
        idle()
        days.scrollToPosition(0)
        idle()
        // 21 days, from the tea's day to yesterday.
        assertEquals(21, days.adapter!!.itemCount)
        val firstDay = days.getChildAt(0) as TextView
        // Weekday abbreviation and day number on two lines.
        assertEquals(DateFormat.format("EEE\nd", first).toString(), firstDay.text.toString())

        firstDay.performClick()
        idle()
        assertTrue(days.getChildAt(0).isSelected)
        // The tapped day shows its one drink, the 300 ml of tea.
        assertEquals(listOf("null", "Black tea"), texts(history, R.id.inputDrinkName))
    }
}
