/*
 * Drives a time-setting screen that edits one of three things: the sleep schedule, one meal, or
 * one training record. Type, fixed at construction, picks the flow. onFirstViewAttach lays out the
 * rows, labels and buttons for that type. The pick methods open a time picker with an inner
 * listener. Each listener writes the picked time straight into the passed-in model, decides
 * whether Save is enabled and redraws its row. saveSettings records the type in the result holder
 * and leaves the screen. Sleep and training share the same start/end rows, so the setStartTraining
 * and setEndTraining view calls also serve bed and wake times.
 */
package zenlarex.com.caldevo.presentation.settings.time

import com.zenlarex.R

import java.util.Calendar
import java.util.Date

import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.domain.core.ResultInteractor
import zenlarex.com.caldevo.domain.statistics.StatisticsInteractor
import zenlarex.com.caldevo.domain.statistics.BalanceInteractor
import zenlarex.com.caldevo.entity.MealModel
import zenlarex.com.caldevo.entity.SportsModel
import zenlarex.com.caldevo.entity.SleepModel
import zenlarex.com.caldevo.entity.IntakeRecord
import zenlarex.com.caldevo.domain.core.DataInteractor
import zenlarex.com.caldevo.domain.settings.SettingsInteractor
import zenlarex.com.caldevo.domain.cards.CardsInteractor
import zenlarex.com.caldevo.presentation.common.DatePickerHelper
import zenlarex.com.caldevo.data.system.manager.date.util.TimeCalculator
import zenlarex.com.caldevo.data.repository.background.BackgroundRepository
import zenlarex.com.caldevo.domain.core.CalendarInteractor
import com.hb.list.model.HBListItem
import com.telbelix.core.presenter.base.BasePresenter
import ru.terrakok.cicerone.Router
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Each of sleepModel, meal and training can be null. Every use goes through a null check, so when
 * the model for the current type is missing, its rows are simply left unset. meal is a var because
 * a MEAL screen opened without a meal gets a fresh one in onFirstViewAttach.
 */
class TimeSettingPresenter internal constructor(internal val settingType: Type, internal val sleepModel: SleepModel?, internal var meal: MealModel?, internal val training: IntakeRecord?, private val resourceManager: ResourceManager, internal val dataInteractor: DataInteractor, private val calendarInteractor: CalendarInteractor, internal val settingsInteractor: SettingsInteractor, private val resultInteractor: ResultInteractor, private val statisticsInteractor: StatisticsInteractor, private val balanceInteractor: BalanceInteractor, internal val cardsInteractor: CardsInteractor, private val router: Router) : BasePresenter<TimeSettingView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Delete shows for SLEEP when the repository already stores a wake or bed time, for MEAL
        // when an existing meal was passed in, and for TRAINING when the record already has a
        // start time.
        var enabled = false
        when (settingType) {
            TimeSettingPresenter.Type.SLEEP -> if (dataInteractor.repository.hasWakeUpTime() || dataInteractor.repository.hasBedTime()) {
                enabled = true
            }
            TimeSettingPresenter.Type.MEAL -> if (meal != null) {
                enabled = true
            }
            TimeSettingPresenter.Type.TRAINING -> if (training?.startTime != null) {
                enabled = true
            }
        }
        viewState.setDeleteVisible(enabled)
        if (settingType == TimeSettingPresenter.Type.TRAINING) {
            training?.let { viewState.setTypeTitle(TimeCalculator.format(it.date, calendarInteractor.calendar.now())) }
        } else {
            var headerRes: Int? = null
            when (settingType) {
                TimeSettingPresenter.Type.SLEEP -> headerRes = R.string.schedule_sleep_go_to_bed
                TimeSettingPresenter.Type.MEAL -> {
                    // This runs before the placeholder meal is created further down, so a screen
                    // opened without a meal still shows the "add" header and "add" button, and
                    // keeps Delete hidden.
                    val meal = meal
                    headerRes = if (meal == null) R.string.schedule_meal_add else R.string.meal_title_edit
                }
                else -> {}
            }
            headerRes?.let { viewState.setTypeTitleRes(it) }
        }
        var saveRes: Int? = null
        when (settingType) {
            TimeSettingPresenter.Type.SLEEP -> saveRes = R.string.button_save
            TimeSettingPresenter.Type.MEAL -> {
                val meal = meal
                saveRes = if (meal == null) R.string.title_add else R.string.button_save
            }
            else -> {}
        }
        // For TRAINING no case sets saveRes, so null is passed here.
        viewState.setSaveButtonTextRes(saveRes)
        if (settingType == TimeSettingPresenter.Type.MEAL) {
            val meal = meal
            // A new meal starts at the current time as an untitled-type snack (Type.NONE) with the
            // snack string as its title. An existing meal with no title gets the title string of
            // its type, so the checks below find a title already set.
            if (meal == null) {
                this.meal = MealModel(System.currentTimeMillis(), R.string.schedule_meal_snack, resourceManager.getString(R.string.schedule_meal_snack), null, MealModel.Type.NONE, 0)
            } else {
                meal.title = meal.title
                        ?: resourceManager.getString(mealTypeTitle(meal.type))
            }
        }
        // MEAL uses the meal-time and title rows. SLEEP and TRAINING instead use the start/end
        // rows, so each side hides the rows it doesn't use.
        if (settingType == TimeSettingPresenter.Type.MEAL) {
            viewState.hideTrainingTimeItems()
            viewState.hideIntensityItems()
        } else {
            viewState.hideTimeOfMealItems()
            viewState.hideTitleItems()
        }
        when (settingType) {
            TimeSettingPresenter.Type.SLEEP -> {
                showPlaceholder()
                viewState.hideIntensityItems()
                showProgress()
                hideProgress()
                showStartLabel()
                showEndLabel()
                // Bed time fills the start row and wake time fills the end row, next to the labels
                // set just above.
                showWakeTime()
                showBedTime()
            }
            TimeSettingPresenter.Type.MEAL -> {
                showProgress()
                showMealTime()
                meal?.let {
                    if (it.title == null) {
                        if (it.titleRes != null) {
                            viewState.setTitleRes(mealTypeTitle(it.type))
                        }
                    } else {
                        viewState.setTitleText(it.title)
                    }
                    showMealDetails()
                }
            }
            TimeSettingPresenter.Type.TRAINING -> {
                showPlaceholder()
                hideProgress()
                training?.let {
                    if (it.startTime != null) {
                        viewState.setStartTrainingTimeText(calendarInteractor.formatTime(it.startTime!!))
                    } else {
                        viewState.setStartTrainingTimeRes(R.string.title_add)
                    }
                }
                training?.let {
                    if (it.endTime != null) {
                        viewState.setEndTrainingTimeText(calendarInteractor.formatTime(it.endTime!!))
                    } else {
                        viewState.setEndTrainingTimeRes(R.string.title_add)
                    }
                }
                showTrainingTitle()
                showStartLabel()
                showEndLabel()
            }
        }
    }

    internal fun showEditor() {
        // Despite its name, this only hides the bottom sheet.
        viewState.hideBottomSheet()
    }

    internal fun hideEditor() {
        viewState.hideBottomList()
    }

    private fun showTrainingTitle() {
        training?.let { record ->
            record.sport?.let {
                /**
                 * The sport's name goes into the intensity row, which serves as the training's
                 * title row.
                 */
                viewState.setIntensityText(it.sport.titleRes())
            }
        }
    }

    /**
     * The sports list in BackgroundRepository is shared. Every item's isSelected flag is rewritten
     * on each call, so only the item whose modelId matches the training's sport stays selected.
     * When there is no training, or it has no sport, nothing is selected.
     */
    internal fun loadSports(position: Int) {
        val sports = BackgroundRepository.sports
        for (sports1 in sports) {
            sports1.isSelected = training != null && sports1.modelId == training.sport?.modelId
        }
        viewState.showSports(sports)
        viewState.showBottomList()
        scrollToPosition(position)
    }

    internal fun pickMealTime(position: Int) {
        scrollToPosition(position)
        dismissPicker()
        meal?.let {
            // The picker opens at the meal's stored time, or at the current time when none is set.
            val date = Date(it.time ?: System.currentTimeMillis())
            viewState.showTimePicker(date, null, MealTimeListener(it, position))
            scrollToPosition(position)
        }
    }

    internal fun pickStartTime(position: Int) {
        // Closes the sports list first, so it and the time picker are not open together.
        clearPicker()
        when (settingType) {
            TimeSettingPresenter.Type.SLEEP -> {
                sleepModel?.let {
                    val date = Date(it.bedTime ?: System.currentTimeMillis())
                    viewState.showTimePicker(date, null, BedTimeListener(it))
                }
            }
            TimeSettingPresenter.Type.TRAINING -> training?.let {
                // A training picker opens at the start time. If there is none it falls back to the
                // end time, then to now, so it opens close to whatever part of the range already
                // exists.
                val date = Date(it.startTime ?: it.endTime ?: System.currentTimeMillis())
                viewState.showTimePicker(date, null, TrainingStartListener(it))
            }
            else -> {}
        }
        scrollToPosition(position)
    }

    internal fun pickEndTime(position: Int) {
        clearPicker()
        when (settingType) {
            TimeSettingPresenter.Type.SLEEP -> {
                sleepModel?.let {
                    val date = Date(it.wakeTime ?: System.currentTimeMillis())
                    viewState.showTimePicker(date, null, WakeTimeListener(it))
                }
            }
            TimeSettingPresenter.Type.TRAINING -> training?.let {
                // The mirror of the start case: the end time first, then the start time, then now.
                val date = Date(it.endTime ?: it.startTime ?: System.currentTimeMillis())
                viewState.showTimePicker(date, null, TrainingEndListener(it))
            }
            else -> {}
        }
        scrollToPosition(position)
    }

    internal fun selectSport(model: HBListItem) {
        // model must be a SportsModel. Any other item turns into null and throws at the "!!". When
        // training is null, the assignment is skipped.
        training?.sport = (model as? SportsModel)!!
        showTrainingTitle()
        clearPicker()
        // Save needs a start time. Choosing a sport alone does not enable it.
        setSaveEnabled(training?.startTime != null)
    }

    internal fun confirmTimeChange(position: Int, isFirst: Boolean) {
        if (isFirst) {
            // The keyboard is raised only on the first confirmation. Every call scrolls, shows the
            // title cursor and moves it to the end of the text.
            viewState.showKeyboard()
        }
        scrollToPosition(position)
        setPickerVisible(true)
        showMealDetails()
    }

    internal fun dismissPicker() {
        viewState.hideKeyboard()
        setPickerVisible(false)
    }

    /**
     * Falls back to the snack string. Every enum constant has its own branch.
     */
    internal fun mealTypeTitle(type: MealModel.Type): Int {
        var res = R.string.schedule_meal_snack
        when (type) {
            MealModel.Type.BREAKFAST -> res = R.string.schedule_meal_breakfast
            MealModel.Type.LUNCH -> res = R.string.schedule_meal_dinner
            MealModel.Type.DINNER -> res = R.string.schedule_meal_supper
            MealModel.Type.NONE -> res = R.string.schedule_meal_snack
        }
        return res
    }

    private fun showStartLabel() {
        var label: Int? = null
        when (settingType) {
            TimeSettingPresenter.Type.SLEEP -> label = R.string.schedule_sleep_go_to_bed
            TimeSettingPresenter.Type.TRAINING -> label = R.string.training_start
            else -> {}
        }
        label?.let { viewState.setStartTrainingLabelRes(it) }
    }

    private fun showEndLabel() {
        var label: Int? = null
        when (settingType) {
            TimeSettingPresenter.Type.SLEEP -> label = R.string.schedule_sleep_wakeup
            TimeSettingPresenter.Type.TRAINING -> label = R.string.training_end
            else -> {}
        }
        label?.let { viewState.setEndTrainingLabelRes(it) }
    }

    // The screen has no progress or placeholder to show; these steps show nothing.
    private fun showProgress() {
    }

    private fun hideProgress() {
    }

    private fun showPlaceholder() {
    }

    private fun scrollToPosition(position: Int) {
        // Subtracts the selector_offset dimension from the row position. For example, position 200
        // with an offset that resolves to 48 animates the selector to 152f.
        viewState.animateSelectionY((position - resourceManager.getDimenNew(R.dimen.selector_offset)).toFloat())
    }

    private fun clearPicker() {
        viewState.hideBottomList()
    }

    private fun setPickerVisible(visible: Boolean) {
        viewState.setTitleCursorVisible(visible)
    }

    fun setSaveEnabled(enabled: Boolean) {
        viewState.setSaveEnabled(enabled)
    }

    private fun showWakeTime() {
        sleepModel?.let {
            if (it.wakeTime != null) {
                viewState.setEndTrainingTimeText(calendarInteractor.formatTime(it.wakeTime!!))
            } else {
                viewState.setEndTrainingTimeRes(R.string.title_add)
            }
        }
    }

    private fun showBedTime() {
        sleepModel?.let {
            if (it.bedTime != null) {
                viewState.setStartTrainingTimeText(calendarInteractor.formatTime(it.bedTime!!))
            } else {
                viewState.setStartTrainingTimeRes(R.string.title_add)
            }
        }
    }

    private fun showMealTime() {
        meal?.let {
            if (it.time != null) {
                viewState.setMealTimeText(calendarInteractor.formatTime(it.time!!))
            } else {
                viewState.setMealTimeRes(R.string.title_add)
            }
        }
    }

    private fun showMealDetails() {
        viewState.moveCursorToEnd()
    }

    internal fun saveSettings() {
        // The listeners have already changed the models in place, so only settingType is handed to
        // the result holder before the screen closes.
        resultInteractor.holder.save(settingType)
        close()
    }

    internal fun close() {
        // The keyboard and title cursor are dismissed before router.exit, so neither is left over
        // after the screen is gone.
        dismissPicker()
        router.exit()
    }

    internal fun loadDailyStatistics() {
        // The two calls are nested: today's statistics, then that day's drinks on the io
        // scheduler, delivered on the main thread. The balance is worked out from the statistics
        // date and the drinks, then published. statistics must be non-null for the inner call.
        val disposable = statisticsInteractor.todayStatistics()
                .subscribe({ statistics ->
                    val drinksDisposable = statisticsInteractor.getDrinks(statistics!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ drinks ->
                                val zenlaRexResult = balanceInteractor.calculate(statistics.date, drinks)
                                statisticsInteractor.publish(zenlaRexResult)
                            }, { it.printStackTrace() })
                    // Both subscriptions are registered with addDisposable, so the presenter can
                    // dispose the inner one and the outer one together.
                    addDisposable(drinksDisposable)
                }, { it.printStackTrace() })
        addDisposable(disposable)
    }

    /**
     * Chosen once at construction. Every when in the presenter branches on it.
     */
    enum class Type {
        SLEEP,
        TRAINING,
        MEAL
    }

    /**
     * An inner class, so it can reach setSaveEnabled and the row redraw helpers of the presenter.
     */
    internal inner class TrainingEndListener(private val record: IntakeRecord) : DatePickerHelper.DatePickerListener {
        override fun onDateSet(date: Calendar) {
            record.endTime = date.time.time
            // A positive TimeCalculator.compare means the start is after the new end, so the start
            // is cleared. For example, a start of 19:00 and a picked end of 18:00 leave no start
            // time, and Save turns off.
            if (TimeCalculator.compare(record.startTime, record.endTime) > 0) {
                record.startTime = null
                showTrainingStart()
            }
            // Whatever was picked, Save follows whether a start time still exists.
            setSaveEnabled(record.startTime != null)
            showTrainingEnd()
        }
    }

    internal inner class TrainingStartListener(private val record: IntakeRecord) : DatePickerHelper.DatePickerListener {
        override fun onDateSet(date: Calendar) {
            record.startTime = date.time.time
            // Picking a start after the stored end clears the end instead. For example, an end of
            // 18:00 and a picked start of 19:00 reset the end row to "add", and Save stays enabled
            // because a start now exists.
            if (TimeCalculator.compare(record.startTime, record.endTime) > 0) {
                record.endTime = null
                showTrainingEnd()
            }
            setSaveEnabled(record.startTime != null)
            showTrainingStart()
        }
    }

    private fun showTrainingStart() {
        training?.let {
            if (it.startTime != null) {
                viewState.setStartTrainingTimeText(calendarInteractor.formatTime(it.startTime!!))
            } else {
                viewState.setStartTrainingTimeRes(R.string.title_add)
            }
        }
    }

    private fun showTrainingEnd() {
        training?.let {
            if (it.endTime != null) {
                viewState.setEndTrainingTimeText(calendarInteractor.formatTime(it.endTime!!))
            } else {
                viewState.setEndTrainingTimeRes(R.string.title_add)
            }
        }
    }

    internal inner class BedTimeListener(private val sleep: SleepModel) : DatePickerHelper.DatePickerListener {
        override fun onDateSet(date: Calendar) {
            // Saving is allowed only when the picked time differs from the stored one
            val savedBedTime = dataInteractor.repository.sleep.bedTime
            // Save also needs a wake time already on the model, since a sleep schedule needs both
            // ends.
            setSaveEnabled((savedBedTime == null || savedBedTime != date.timeInMillis) && sleep.wakeTime != null)
            // Seconds and milliseconds are zeroed before storing, so the stored value is a whole
            // minute. For example, 22:30:17.450 is stored as 22:30:00.000. The comparison above
            // uses the picked value before it is truncated.
            date.set(Calendar.SECOND, 0)
            date.set(Calendar.MILLISECOND, 0)
            sleep.bedTime = date.time.time
            showBedTime()
        }
    }

    internal inner class WakeTimeListener(private val sleep: SleepModel) : DatePickerHelper.DatePickerListener {
        override fun onDateSet(date: Calendar) {
            val savedWakeTime = dataInteractor.repository.sleep.wakeTime
            // The mirror of the bed-time rule: the picked time must differ from the stored wake
            // time, and a bed time must already be set.
            setSaveEnabled((savedWakeTime == null || savedWakeTime != date.timeInMillis) && sleep.bedTime != null)
            date.set(Calendar.SECOND, 0)
            date.set(Calendar.MILLISECOND, 0)
            sleep.wakeTime = date.time.time
            showWakeTime()
        }
    }

    internal inner class MealTimeListener(private val meal: MealModel, private val position: Int) : DatePickerHelper.DatePickerListener {

        override fun onDateSet(date: Calendar) {
            // The comparison runs against the meal's current time before it is overwritten. Save
            // also needs a title that is not blank, so picking a time for an untitled meal keeps
            // Save off.
            setSaveEnabled(
                    (meal.time == null || meal.time != date.timeInMillis)
                            && meal.title != null && !meal.title!!.isBlank())
            meal.time = date.time.time
            showMealTime()
        }
    }

    /**
     * Holds the delete confirmation's title and message (position and offset) so it can show later,
     * as a Runnable, on the presenter's view.
     */
    class ViewScrollTask(private val presenter: TimeSettingPresenter, private val position: Int, private val offset: Int) : Runnable {

        /**
         * Passes the stored position and offset to showRemoveDialog on the presenter's view,
         * whenever the Runnable runs.
         */
        override fun run() {
            presenter.viewState.showRemoveDialog(position, offset)
        }
    }

}
