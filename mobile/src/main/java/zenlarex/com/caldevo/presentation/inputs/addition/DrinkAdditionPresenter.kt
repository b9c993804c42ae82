/*
 * Keeps the fields of a drink being added or edited and rebuilds a DrinkRecord from them on each
 * read of currentRecord. Each tap handler first moves the selection marker to the tapped row, then
 * opens the date dialog, the drink list or the bottom picker; onItemSelected routes the picked
 * item by its type back into the fields and refreshes the labels. Volume is always held in
 * millilitres and converted only for the label and the picker, through unitValue and
 * MILLILITRES_PER_OUNCE. pickerShown keeps show and hide calls on the bottom picker from
 * repeating.
 */
package zenlarex.com.caldevo.presentation.inputs.addition

import com.hb.list.model.HBListItem
import com.telbelix.core.presenter.base.BasePresenter
import com.zenlarex.R
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.data.system.manager.statistics.BalanceCalculator.Companion.MILLILITRES_PER_OUNCE
import zenlarex.com.caldevo.domain.drinks.DataInteractorHolder
import zenlarex.com.caldevo.domain.statistics.StatisticsInteractor
import zenlarex.com.caldevo.entity.ActivityModel
import zenlarex.com.caldevo.entity.DrinkModel
import zenlarex.com.caldevo.entity.DrinkRecord
import zenlarex.com.caldevo.entity.ValueModel
import zenlarex.com.caldevo.presentation.common.DatePickerHelper
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.roundToInt

/**
 * One drink record: a new one on the day of currentBalanceDate, at the current time, or initialRecord to
 * change. The day comes from a date dialog, the drink from the list sheet, the activity and the
 * volume (ml, or oz in the imperial system) from the bottom picker. The screen stores currentRecord
 * through statisticsManager and closes with onNextClick.
 */
class DrinkAdditionPresenter(private val router: Router,
                             val statisticsManager: StatisticsInteractor,
                             private val resourceManager: ResourceManager,
                             private val imperial: Boolean,
                             val currentBalanceDate: Long,
                             val initialRecord: DrinkRecord?) : BasePresenter<DrinkAdditionView>() {

    /**
     * A new record takes the current time of day on the balance day, e.g. 18:05 now and a balance
     * day of the 3rd give the 3rd at 18:05.
     */
    private var date: Date = initialRecord?.date ?: atDay(Date(), Date(currentBalanceDate))
    /**
     * For a new record DataInteractorHolder.drinks must not be empty, as first throws on an empty
     * list.
     */
    private var drink: DrinkModel = initialRecord?.drink ?: DataInteractorHolder.drinks.first()
    private var activity = initialRecord?.activity ?: ActivityModel.ActivityType.NONE
    /**
     * 0 for a new record, which keeps adding disabled until a volume is picked.
     */
    private var millilitres = initialRecord?.value ?: 0.0
    private var pickerShown = false

    /**
     * Always returns a new record built from the current fields, with initialRecord's id, or null
     * for a new one; e.g. 250 ml of a drink with ratio 0.8 gives valueConverted 200.
     */
    val currentRecord: DrinkRecord?
        get() = DrinkRecord(drink, millilitres, millilitres * drink.ratio, date, drink.ratio, activity, initialRecord?.id)

    override fun onFirstViewAttach() {
        viewState.setAddText(if (initialRecord == null) R.string.drink_addition_add else R.string.drink_addition_save)
        viewState.setDeleteVisible(initialRecord != null)
        viewState.showDrinkLabel(drink.titleRes())
        viewState.showActivityLabel(activity.stringRes)
        showDate()
        showVolume()
    }

    /**
     * The bottom picker is closed before the dialog opens; the earliest day offered is one year
     * before now.
     */
    fun openTimePickerTapped(top: Int) {
        viewState.animateSelection(top.toFloat())
        hidePicker()
        val minDate = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.time
        viewState.showDatePicker(date, minDate, object : DatePickerHelper.DatePickerListener {
            override fun onDateSet(date: Calendar) {
                // Keeps the record's time of day and takes only the picked day.
                this@DrinkAdditionPresenter.date = atDay(this@DrinkAdditionPresenter.date, date.time)
                showDate()
            }
        })
    }

    fun openDrinksListTapped(top: Int) {
        viewState.animateSelection(top.toFloat())
        hidePicker()
        // Sets the selection flags on the shared drinks list itself, so they stay on those objects
        // after this screen.
        DataInteractorHolder.drinks.forEach { it.isSelected = it.id == drink.id }
        viewState.showDrinks(DataInteractorHolder.drinks)
        viewState.showBottomList()
    }

    fun openActivityTapped(top: Int) {
        viewState.animateSelection(top.toFloat())
        // One row per ActivityType, in declaration order.
        viewState.showItems(ActivityModel.ActivityType.values().map { ActivityModel(it, null) })
        viewState.selectActivity(activity)
        showPicker()
    }

    fun openVolumeTapped(top: Int) {
        viewState.animateSelection(top.toFloat())
        // Metric offers 0 to 500 ml in steps of 10, which is 51 rows; imperial offers 0 to 20 oz
        // in steps of 1, which is 21 rows.
        val step = if (imperial) 1 else 10
        viewState.showItems((0..(if (imperial) 20 else 500) step step).map {
            ValueModel(it.toDouble(), resourceManager.getString(volumeRes(imperial), it))
        })
        // The picker gets the current volume in its own units; in ounces that is millilitres /
        // MILLILITRES_PER_OUNCE, which may fall between rows.
        viewState.selectVolume(unitValue(millilitres, imperial))
        showPicker()
    }

    /**
     * A drink, an activity or a volume, from whichever picker shows it.
     */
    fun onItemSelected(item: HBListItem) {
        when (item) {
            is DrinkModel -> {
                drink = item
                viewState.showDrinkLabel(item.titleRes())
            }
            is ActivityModel -> {
                activity = item.type
                viewState.showActivityLabel(item.type.stringRes)
            }
            is ValueModel -> {
                // Picked values go back to millilitres, so the stored volume has one unit whatever
                // the display.
                millilitres = if (imperial) item.value * MILLILITRES_PER_OUNCE else item.value
                showVolume()
            }
        }
    }

    fun onClosePickerItemsTapped() = viewState.hideBottomSheet()

    /**
     * Hides the bottom list, the one openDrinksListTapped shows.
     */
    fun onClosePickerTimeTapped() = viewState.hideBottomList()

    fun onBackClick() = router.exit()

    /**
     * Leaves the screen the same way back does.
     */
    fun onNextClick() = router.exit()

    private fun showPicker() {
        // Skips the show call when another row is tapped while the picker is already open.
        if (!pickerShown) {
            pickerShown = true
            viewState.showBottomPicker()
        }
    }

    private fun hidePicker() {
        if (pickerShown) {
            pickerShown = false
            viewState.hideBottomPicker()
        }
    }

    private fun showDate() {
        // Long date and short time, in the default locale.
        viewState.showDateText(DateFormat.getDateInstance(DateFormat.LONG).format(date))
        viewState.showTimeText(DateFormat.getTimeInstance(DateFormat.SHORT).format(date))
    }

    private fun showVolume() {
        // The label rounds to a whole unit, but the check uses the unrounded millilitres, so any
        // volume above zero enables adding.
        viewState.showVolumeText(resourceManager.getString(volumeRes(imperial), unitValue(millilitres, imperial).roundToInt()))
        viewState.setAddEnabled(millilitres > 0)
    }

    companion object {
        /**
         * Shared by the label and the picker so both show the same value.
         */
        fun unitValue(millilitres: Double, imperial: Boolean) = if (imperial) millilitres / MILLILITRES_PER_OUNCE else millilitres

        fun volumeRes(imperial: Boolean) = if (imperial) R.string.inputs_volume_oz else R.string.inputs_volume_ml

        /**
         * The time of day of time, on the day of day.
         */
        fun atDay(time: Date, day: Date): Date {
            // Hour, minute and second come from time; the date and the milliseconds stay day's,
            // e.g. 09:15:30 and a day at midnight give that day at 09:15:30.
            val result = Calendar.getInstance().apply { this.time = day }
            val source = Calendar.getInstance().apply { this.time = time }
            result.set(Calendar.HOUR_OF_DAY, source.get(Calendar.HOUR_OF_DAY))
            result.set(Calendar.MINUTE, source.get(Calendar.MINUTE))
            result.set(Calendar.SECOND, source.get(Calendar.SECOND))
            return result.time
        }
    }
}
