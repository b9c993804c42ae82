/*
 * Screen for editing one sleep, meal or training time setting, picked by the "settingsType" intent
 * extra and injected into the presenter with optional models. The activity wires clicks to
 * TimeSettingPresenter calls and implements TimeSettingView, so the presenter drives texts,
 * visibility, keyboard state and two bottom sheets. Save and remove write straight to repositories
 * or preferences by type, then reload daily statistics and call saveSettings. The picker list
 * reports selections through ScrollListener, which scrollPickerTo detaches during a jump and
 * ScrollAttacher re-attaches 500 ms later.
 */
package zenlarex.com.caldevo.ui.settings.calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.Fragment
import android.text.InputFilter
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo

import com.telbelix.presenter.InjectPresenter
import ru.terrakok.cicerone.android.SupportAppNavigator
import com.zenlarex.R
import kotlinx.android.synthetic.main.a_time_setting.*

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import zenlarex.com.caldevo.ui.base.BaseActivity
import zenlarex.com.caldevo.ui.inputs.addition.PickerAdapter
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.entity.BaseDrinkModel
import zenlarex.com.caldevo.entity.IntakeRecord
import zenlarex.com.caldevo.entity.MealModel
import zenlarex.com.caldevo.entity.SleepModel
import zenlarex.com.caldevo.entity.SportsModel
import zenlarex.com.caldevo.presentation.common.DatePickerHelper
import zenlarex.com.caldevo.presentation.settings.time.TimeSettingPresenter
import zenlarex.com.caldevo.presentation.settings.time.TimeSettingPresenter.ViewScrollTask
import zenlarex.com.caldevo.presentation.settings.time.TimeSettingView
import zenlarex.com.caldevo.system.extensions.dismissEditTextOnDone
import zenlarex.com.caldevo.system.extensions.isGone
import zenlarex.com.caldevo.system.extensions.isVisible
import zenlarex.com.caldevo.system.extensions.normalize
import zenlarex.com.caldevo.system.ui.decoration.PickerItemDecoration
import zenlarex.com.caldevo.system.ui.scroll.CenterSnapScrollListener
import zenlarex.com.caldevo.system.ui.behavior.RecyclerSnapHelper
import zenlarex.com.caldevo.prefs.PreferenceKeys

class TimeSettingActivity : BaseActivity(), TimeSettingView, PickerItemsAdapter.PickerItemsListener {

    @InjectPresenter
    @Inject
    lateinit var presenter: TimeSettingPresenter

    override val layoutId = R.layout.a_time_setting

    /**
     * Creates no intents or fragments; its exit() override finishes this activity.
     */
    override val navigator = object : SupportAppNavigator(this, R.id.container) {
        override fun createActivityIntent(context: Context?, screenKey: String?, data: Any?): Intent? = null

        override fun createFragment(screenKey: String?, data: Any?): Fragment? = null

        override fun exit() {
            finish()
        }
    }

    /**
     * Hides the keyboard so it is not left open under the date picker dialog that showTimePicker
     * opens.
     */
    private fun prepareForDialog() = dismissKeyboard()

    /**
     * Created lazily on first use and shared by the sports bottom-sheet list and its
     * PickerItemDecoration, so both see the same items.
     */
    private val sportsAdapter: PickerItemsAdapter by lazy { PickerItemsAdapter() }

    /**
     * Behavior of the sports list sheet, expanded by showBottomList and collapsed by
     * hideBottomList; null until onCreate assigns it.
     */
    private var bottomSheetListBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    /**
     * Behavior of the remove-confirmation sheet; showRemoveDialog expands it and onBackPressed
     * checks whether it is collapsed.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<ConstraintLayout>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component is built from the intent extras and injects the presenter before
        // super.onCreate runs. The model extras are cast to nullable types, so missing ones arrive
        // as null; a missing settingsType extra makes the non-null cast throw.
        AppComponent.get()
                .plusTimeSettingComponent(intent.getSerializableExtra("settingsType") as TimeSettingPresenter.Type
                        , intent.getSerializableExtra("sleepModel") as SleepModel?
                        , intent.getSerializableExtra("mealModel") as MealModel?
                        , intent.getSerializableExtra("trainingModel") as IntakeRecord?)
                .inject(this)
        super.onCreate(savedInstanceState)

        // Each row click passes the view's top, in pixels, to the presenter along with the action.
        startTrainingTimeItemLbl.setOnClickListener {
            presenter.pickStartTime(startTrainingTimeItemLbl.top)
        }
        endTrainingTimeItemLbl.setOnClickListener {
            presenter.pickEndTime(endTrainingTimeItemLbl.top)
        }
        timeOfMealItemLbl.setOnClickListener {
            presenter.pickMealTime(timeOfMealItemText.top)
        }
        titleItemText.setOnClickListener {
            // The text and label of the title row differ only in the flag passed: false for the
            // text, true for the label.
            presenter.confirmTimeChange(titleItemText.top, false)
        }
        titleItemLbl.setOnClickListener {
            presenter.confirmTimeChange(titleItemText.top, true)
        }
        // Runs only when the presenter holds a meal. Example: title "Snack", typed "Dinner":
        // defaultSelected is false, so the title becomes "Dinner" and save is re-evaluated. If
        // "Snack" is typed again, nothing changes.
        titleItemText.dismissEditTextOnDone { text ->
            presenter.meal?.let {
                // Default title for the meal's type, read from the resource manager.
                val defaultStyle = presenter.settingsInteractor.resourceManager.getString(presenter.mealTypeTitle(it.type))
                val defaultSelected = it.title == text.toString()
                // An existing meal keeps its title when the default name is typed over an already default title
                if (!defaultSelected && (it.existingId == null ||
                                defaultStyle != text.toString() ||
                                (defaultStyle == text.toString() &&
                                        defaultStyle != it.title))) {
                    it.title = text.toString()
                    // Save is allowed only when the meal has a time and the typed title is not
                    // blank.
                    presenter.setSaveEnabled(!(it.time == null || text.isBlank()))
                }
            }
        }
        // Done dismisses the picker and returns true to consume the action; any other action
        // returns false so default handling continues.
        titleItemText.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_DONE -> {
                    presenter.dismissPicker()
                    true
                }
                else -> false
            }
        }
        intensityItemLbl.setOnClickListener {
            presenter.loadSports(intensityItemLbl.top)
        }
        timeOfMealItemText.setOnClickListener {
            presenter.pickMealTime(timeOfMealItemText.top)
        }
        startTrainingTimeItemText.setOnClickListener {
            presenter.pickStartTime(startTrainingTimeItemLbl.top)
        }
        endTrainingTimeItemText.setOnClickListener {
            presenter.pickEndTime(endTrainingTimeItemLbl.top)
        }
        intensityItemText.setOnClickListener {
            presenter.loadSports(intensityItemLbl.top)
        }
        // Every branch persists its own model and reloads daily statistics, and saveSettings then
        // runs after any branch, even when the model is null.
        saveBtn.setOnClickListener { _ ->
            when (presenter.settingType) {
                TimeSettingPresenter.Type.SLEEP -> {
                    presenter.sleepModel?.let {
                        val repository = presenter.dataInteractor.repository
                        // Both bedTime and wakeTime must be set here, since the !! operators throw
                        // on null. Each time is stored together with a flag marking it as set
                        // manually.
                        val goToSleepTime = it.bedTime!!
                        repository.preferences.putBoolean("zenlarex.go.to.sleep.manually", true)
                        repository.preferences.putLong(PreferenceKeys.GO_TO_SLEEP_TIME, goToSleepTime)
                        val wakeUpTime = it.wakeTime!!
                        repository.preferences.putBoolean("zenlarex.waking.up.manually", true)
                        repository.preferences.putLong(PreferenceKeys.WAKE_UP_TIME, wakeUpTime)
                        presenter.loadDailyStatistics()
                    }
                }
                TimeSettingPresenter.Type.MEAL -> {
                    presenter.meal?.let { meal ->
                        val repository = presenter.dataInteractor.repository
                        // Works on a new ArrayList of the stored meals. A meal with a matching id
                        // gets its fields copied over in place; otherwise the meal is appended.
                        // The whole list is then saved.
                        val meals = ArrayList(repository.getMeals())
                        val index = meals.indexOfFirst { it.id == meal.id }
                        if (index == -1) {
                            meals.add(meal)
                        } else {
                            meals[index].id = meal.id
                            meals[index].time = meal.time
                            meals[index].title = meal.title
                        }
                        repository.saveMeals(meals)
                        presenter.loadDailyStatistics()
                    }
                }
                TimeSettingPresenter.Type.TRAINING -> {
                    presenter.training?.let {
                        val interactor = presenter.cardsInteractor
                        // When the training falls on today's day of week and no training card
                        // exists yet, the card from getCard is stamped with the current time and
                        // saved before the training itself.
                        if (Calendar.getInstance().normalize().get(Calendar.DAY_OF_WEEK) == it.dayOfWeek
                                && interactor.cardsRepository.getTrainingCard() == null) {
                            val currentTime = System.currentTimeMillis()
                            val card = interactor.getCard()
                            card.updatedAt = currentTime
                            interactor.saveCard(card)
                        }
                        presenter.dataInteractor.saveTraining(it)
                        presenter.loadDailyStatistics()
                    }
                }
            }
            presenter.saveSettings()
        }
        deleteBtn.setOnClickListener {
            // Both when expressions cover every Type value and are used as expressions, so adding
            // a type will not compile until a title and a message are chosen here.
            val titleId = when(presenter.settingType) {
                TimeSettingPresenter.Type.MEAL -> R.string.alert_meal_deletion_title
                TimeSettingPresenter.Type.SLEEP -> R.string.alert_delete_sleep_time_title
                TimeSettingPresenter.Type.TRAINING -> R.string.training_delete_title
            }
            val infoId = when(presenter.settingType) {
                TimeSettingPresenter.Type.MEAL -> R.string.alert_meal_deletion_message
                TimeSettingPresenter.Type.SLEEP -> R.string.alert_sleep_info_will_be_lost
                TimeSettingPresenter.Type.TRAINING -> R.string.training_delete_message
            }
            // The picker is dismissed first, and ViewScrollTask is posted with the chosen title
            // and message 300 ms later.
            presenter.dismissPicker()
            Handler().postDelayed(ViewScrollTask(presenter, titleId, infoId), 300L)
        }
        navigateBackBtn.setOnClickListener {
            presenter.close()
        }
        // Sleep removal deletes both stored times but leaves the manual flags set by save. Meal
        // removal drops every meal with the same id. Training goes through the interactor.
        // saveSettings follows in every case.
        removeBtn.setOnClickListener {
            when (presenter.settingType) {
                TimeSettingPresenter.Type.SLEEP -> {
                    val repository = presenter.dataInteractor.repository
                    repository.preferences.remove(PreferenceKeys.WAKE_UP_TIME)
                    repository.preferences.remove(PreferenceKeys.GO_TO_SLEEP_TIME)
                    presenter.loadDailyStatistics()
                }
                TimeSettingPresenter.Type.MEAL -> {
                    presenter.meal?.let { meal ->
                        val repository = presenter.dataInteractor.repository
                        val meals = ArrayList(repository.getMeals())
                        meals.removeAll { it.id == meal.id }
                        repository.saveMeals(meals)
                        presenter.loadDailyStatistics()
                    }
                }
                TimeSettingPresenter.Type.TRAINING -> {
                    presenter.training?.let {
                        presenter.dataInteractor.removeTraining(it)
                        presenter.loadDailyStatistics()
                    }
                }
            }
            presenter.saveSettings()
        }
        closeBottomSheetButton.setOnClickListener {
            presenter.showEditor()
        }
        closeBottomListButton.setOnClickListener {
            presenter.hideEditor()
        }
        bottomSheetShadow.setOnClickListener {
            presenter.showEditor()
            presenter.hideEditor()
        }

        // Tapping a picker item jumps to it with the scroll listener detached and selects the
        // model directly, so the jump does not also report items through ScrollListener.
        val pickerItemListener: PickerAdapter.PickerItemListener = object : PickerAdapter.PickerItemListener {
            override fun onItemSelected(position: Int, model: com.hb.list.model.HBListItem) {
                scrollPickerTo(this@TimeSettingActivity, position)
                presenter.selectSport(model)
            }
        }
        dataContainer.adapter = PickerAdapter().apply {
            itemListener = pickerItemListener
        }
        RecyclerSnapHelper().attachToRecyclerView(dataContainer)

        val itemDecor = PickerItemDecoration(sportsAdapter)
        bottomSheetItemsContainer.adapter = sportsAdapter
        bottomSheetItemsContainer.addItemDecoration(itemDecor)
        bottomSheetItemsContainer.addOnItemTouchListener(CenterSnapScrollListener(
                bottomSheetItemsContainer, itemDecor).apply { addOnCenterItemListener(NoOpItemClickListener) })
        sportsAdapter.listener = this
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetListBehavior = BottomSheetBehavior.from(bottomSheetList)
        // One callback serves both sheets. The slide offset becomes the shadow's alpha, for
        // example 0.5 at half open, and the shadow stays visible in every state except collapsed.
        // Both go through presenter.viewState.
        val callback = object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                presenter.viewState.setShadowAlpha(slideOffset)
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                presenter.viewState.setShadowVisible(!(newState == BottomSheetBehavior.STATE_COLLAPSED))
            }
        }
        bottomSheetListBehavior?.setBottomSheetCallback(callback)
        bottomSheetBehavior?.setBottomSheetCallback(callback)
    }

    /**
     * The cast holds while the adapter is filled only through showSports, which passes SportsModel
     * items.
     */
    override fun onItemPicked(item: BaseDrinkModel) {
        presenter.selectSport(item as SportsModel)
    }

    override fun setIntensityText(resInt: Int) {
        intensityItemText.setText(resInt)
    }

    /**
     * Replaces the list contents and returns to the first item, so a new list never opens part-way
     * scrolled.
     */
    override fun showSports(sports: List<SportsModel>) {
        sportsAdapter.setItems(sports)
        bottomSheetItemsContainer.scrollToPosition(0)
    }

    override fun moveCursorToEnd() {
        titleItemText.setSelection(titleItemText.text.length)
    }

    /**
     * A null resource leaves the current title unchanged; the same rule applies to the save button
     * text below.
     */
    override fun setTitleRes(resId: Int?) {
        resId?.let {
            titleItemText.setText(it)
        }
    }

    override fun setSaveButtonTextRes(resId: Int?) {
        resId?.let {
            saveBtn.setText(it)
        }
    }

    override fun setTitleText(text: String?) {
        titleItemText.setText(text)
    }

    override fun setMealTimeText(time: String) {
        timeOfMealItemText.setText(time)
    }

    /**
     * Back first collapses the remove sheet if it is open, and closes the screen only when that
     * sheet is already collapsed. The sports list sheet's state is not checked.
     */
    override fun onBackPressed() {
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_COLLAPSED) {
            presenter.close()
        } else {
            presenter.viewState.hideBottomSheet()
        }
    }

    override fun hideBottomSheet() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun setShadowVisible(isVisible: Boolean) {
        bottomSheetShadow.isVisible = isVisible
    }

    /**
     * Replaces all input filters with a single length limit of max characters.
     */
    override fun setTitleMaxLength(max: Int) {
        titleItemText.filters = Array<InputFilter>(1, { InputFilter.LengthFilter(max) })
    }

    override fun setShadowAlpha(alpha: Float) {
        bottomSheetShadow.alpha = alpha
    }

    override fun setTitleCursorVisible(isVisible: Boolean) {
        titleItemText.isCursorVisible = isVisible
    }

    /**
     * Focus is requested first so the keyboard opens for the title field.
     */
    override fun showKeyboard() {
        titleItemText.requestFocus()
        showSoftwareKeyboard(titleItemText)
    }

    override fun hideKeyboard() {
        hideSoftwareKeyboard(titleItemText)
    }

    /**
     * The remove dialog is the bottom sheet, filled with the given strings and then expanded.
     */
    override fun showRemoveDialog(titleId: Int, infoId: Int) {
        removeTitle.setText(titleId)
        removeInfo.setText(infoId)
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun setDeleteVisible(isVisible: Boolean) {
        deleteBtn.isVisible = isVisible
    }

    override fun hideBottomList() {
        bottomSheetListBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun showBottomList() {
        bottomSheetListBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun setStartTrainingTimeText(time: String?) {
        startTrainingTimeItemText.setText(time)
    }

    override fun setEndTrainingTimeText(time: String?) {
        endTrainingTimeItemText.setText(time)
    }

    override fun setEndTrainingTimeRes(resId: Int) {
        endTrainingTimeItemText.setText(resId)
    }

    override fun setMealTimeRes(resId: Int) {
        timeOfMealItemText.setText(resId)
    }

    override fun setStartTrainingTimeRes(resId: Int) {
        startTrainingTimeItemText.setText(resId)
    }

    override fun setTypeTitleRes(resId: Int) {
        typeTitle.setText(resId)
    }

    override fun setTypeTitle(string: String) {
        typeTitle.setText(string)
    }

    override fun hideTrainingTimeItems() {
        startTrainingTimeItemLbl.isGone()
        startTrainingTimeItemText.isGone()
        startTrainingTimeItemDivider.isGone()
        endTrainingTimeItemLbl.isGone()
        endTrainingTimeItemText.isGone()
        endTrainingTimeDivider.isGone()
    }

    /**
     * These set the window's soft input mode, which applies when the window next gains focus, not
     * immediately.
     */
    override fun setKeyboardStateVisible() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    override fun setKeyboardStateHidden() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }

    override fun hideIntensityItems() {
        intensityItemText.isGone()
        intensityItemLbl.isGone()
        intensityDivider.isGone()
    }

    override fun hideTimeOfMealItems() {
        timeOfMealItemLbl.isGone()
        timeOfMealItemText.isGone()
        timeOfMealDivider.isGone()
    }

    override fun hideTitleItems() {
        titleItemDivider.isGone()
        titleItemLbl.isGone()
        titleItemText.isGone()
    }

    override fun setStartTrainingLabelRes(resId: Int) {
        startTrainingTimeItemLbl.setText(resId)
    }

    override fun setEndTrainingLabelRes(resId: Int) {
        endTrainingTimeItemLbl.setText(resId)
    }

    override fun setSaveEnabled(isEnabled: Boolean) {
        saveBtn.isEnabled = isEnabled
    }

    /**
     * The picker is bounded by startDate and the optional endDate, with CALENDAR_RANGE_YEARS
     * passed as its year range. The listener receives the chosen time.
     */
    override fun showTimePicker(startDate: Date, endDate: Date?, onTimeChosenListener: DatePickerHelper.DatePickerListener) {
        prepareForDialog()
        DatePickerHelper.show(startDate, endDate, this, PreferenceKeys.CALENDAR_RANGE_YEARS, onTimeChosenListener)
    }

    /**
     * Moves the selection highlight to startY, using the platform's short animation duration and a
     * fast-out-slow-in curve.
     */
    override fun animateSelectionY(startY: Float) {
        selection.animate().translationY(startY)
                .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                .setInterpolator(android.support.v4.view.animation.FastOutSlowInInterpolator())
                .start()
    }


    companion object {
        /**
         * Removing the listener keeps the jump from reporting the first visible item as a
         * selection. The delayed ScrollAttacher restores it after 500 ms, and by then the jump has
         * finished.
         */
        fun scrollPickerTo(activity: TimeSettingActivity, index: Int) {
            activity.dataContainer.removeOnScrollListener(activity.scrollListener)
            activity.dataContainer.scrollToPosition(index)
            // The scroll listener is attached again once the programmatic scroll is done
            Handler().postDelayed(ScrollAttacher(activity), 500L)
        }
    }

    /**
     * Created with the activity, before any views exist. It touches views only when scroll events
     * arrive. scrollPickerTo removes it and ScrollAttacher adds it.
     */
    internal val scrollListener = ScrollListener(this)
}
