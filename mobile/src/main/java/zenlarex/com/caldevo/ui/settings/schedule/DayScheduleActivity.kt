/*
 * Shows and edits one day's schedule of sleep, meals and trainings, with the presenter driving the
 * screen through the ScheduleView callbacks. The activity only fills in text and visibility and
 * passes taps back to the presenter or its router. Sleep and training taps go through the router
 * with the key "time_setting" and a Bundle, and the navigator turns that key into an intent for
 * TimeSettingActivity. The presenter is injected before super.onCreate, and the adapters are wired
 * inside onCreate.
 */
package zenlarex.com.caldevo.ui.settings.schedule

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.Fragment

import com.telbelix.presenter.InjectPresenter
import javax.inject.Inject

import kotlinx.android.synthetic.main.a_day_schedule.*

import ru.terrakok.cicerone.android.SupportAppNavigator

import com.zenlarex.R

import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.entity.IntakeRecord
import zenlarex.com.caldevo.entity.MealModel
import zenlarex.com.caldevo.presentation.settings.schedule.ScheduleView
import zenlarex.com.caldevo.presentation.settings.schedule.SchedulePresenter
import zenlarex.com.caldevo.presentation.settings.time.TimeSettingPresenter
import zenlarex.com.caldevo.system.extensions.ViewUtils
import zenlarex.com.caldevo.ui.base.BaseActivity
import zenlarex.com.caldevo.ui.settings.calendar.TimeSettingActivity
import zenlarex.com.caldevo.ui.settings.schedule.adapter.MealsAdapter
import zenlarex.com.caldevo.ui.settings.schedule.adapter.TrainingAdapter

class DayScheduleActivity : BaseActivity(), ScheduleView,
        MealsAdapter.MealsAdapterListener,
        TrainingAdapter.TrainingsAdapterListener {

    override val layoutId = R.layout.a_day_schedule

    @InjectPresenter
    @Inject
    lateinit var presenter: SchedulePresenter

    private val mealsAdapter by lazy { MealsAdapter() }
    private val trainingsAdapter by lazy { TrainingAdapter() }

    /**
     * This navigator only opens activities: createFragment always gives null, any key other than
     * "time_setting" gives no intent, and exit closes this activity.
     */
    public override val navigator =
        object : SupportAppNavigator(this, R.id.container) {
            override fun exit() {
                finish()
            }

            override fun createFragment(screenKey: String?, data: Any?): Fragment? = null

            override fun createActivityIntent(context: Context?, screenKey: String?, data: Any?): Intent? {
                return when (screenKey) {
                    "time_setting" -> Intent(
                        this@DayScheduleActivity,
                        TimeSettingActivity::class.java
                    ).apply {
                        // The payload is cast with as?, so only a Bundle is copied into the
                        // intent's extras, such as the ones built in the sleep tap and
                        // openTrainingSettings.
                        data?.let { putExtras(it as? Bundle) }
                    }
                    else -> null
                }
            }
        }

    /**
     * Gets a presenter from the same schedule subcomponent that onCreate uses for injection.
     */
    fun createPresenter(): SchedulePresenter {
        return AppComponent.get().settingsComponent().scheduleComponent().presenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the lateinit presenter is already set when the
        // base setup runs.
        AppComponent.get().settingsComponent().scheduleComponent().inject(this)
        super.onCreate(savedInstanceState)

        // Each list gets its adapter and this activity as its listener, so row taps come back
        // through editMeal or openTrainingSettings.
        mealsContainer.adapter = mealsAdapter
        mealsContainer.isNestedScrollingEnabled = false
        mealsAdapter.listener = this

        trainingsContainer.adapter = trainingsAdapter
        trainingsContainer.isNestedScrollingEnabled = false
        trainingsAdapter.listener = this

        navigateBackBtn.setOnClickListener { presenter.router.exit() }

        // A sleep tap sends the SLEEP type together with the presenter's current sleepModel to the
        // time setting screen.
        sleepInfo.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("settingsType", TimeSettingPresenter.Type.SLEEP)
            bundle.putSerializable("sleepModel", presenter.sleepModel)
            presenter.router.navigateTo("time_setting", bundle)
        }

        // Both add buttons pass null to mean a new meal, while editMeal passes an existing model.
        addNewMealBtn.setOnClickListener { presenter.openMealSettings(null) }
        addMealBtn.setOnClickListener { presenter.openMealSettings(null) }
    }

    /**
     * The presenter can clear the listener, call setSleepChecked and then set it again, so setting
     * the switch from code does not write the preference or reschedule.
     */
    override fun clearSleepListener() {
        sleepSwitch.setOnCheckedChangeListener(null)
    }

    override fun setSleepListener() {
        sleepSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.settingsInteractor.repository.preferences.putBoolean("zenlarex.morning.notifications", isChecked)
            presenter.notificationsInteractor.scheduler.reschedule()
        }
    }

    override fun editMeal(mealModel: MealModel) {
        presenter.openMealSettings(mealModel)
    }

    /**
     * The extra-meal button and its divider always show or hide together.
     */
    override fun setAddNewMealVisible(isVisible: Boolean) {
        ViewUtils.setVisible(addNewMealBtn, isVisible)
        ViewUtils.setVisible(addMealDivider, isVisible)
    }

    override fun showMeals(meals: List<MealModel>) {
        mealsAdapter.setMeals(meals)

    }

    override fun setAddMealVisible(isVisible: Boolean) {
        ViewUtils.setVisible(addMealBtn, isVisible)
    }

    override fun showSleepItem(label: String, info: String) {
        sleepItemLbl.text = label
        sleepSwitch.text = info
    }

    override fun setMealsVisible(isVisible: Boolean) {
        ViewUtils.setVisible(mealsContainer, isVisible)
    }

    override fun hideSleepDescription() {
        // Hides only the time line under the sleep item, while the section's subtitle stays.
        ViewUtils.hide(sleepDescLbl)

    }

    /**
     * The label is shown first and then given the formatted time text from the presenter.
     */
    override fun showSleepDescription(timeText: String) {
        ViewUtils.show(sleepDescLbl)

        this.sleepDescLbl.text = timeText
    }

    override fun setSleepItemText(textRes: Int) {
        sleepItemText.setText(textRes)
    }

    /**
     * Applies the configuration from the presenter to this activity's resources, using the current
     * display metrics.
     */
    override fun updateConfiguration(configuration: Configuration) {
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    override fun setSleepChecked(isChecked: Boolean) {
        this.sleepSwitch.isChecked = isChecked
    }

    /**
     * Training taps build a Bundle with the TRAINING type and the chosen record, in the same way
     * as the sleep tap.
     */
    override fun openTrainingSettings(trainingModel: IntakeRecord) {
        val bundle = Bundle()
        bundle.putSerializable("settingsType", TimeSettingPresenter.Type.TRAINING)
        bundle.putSerializable("trainingModel", trainingModel)
        presenter.router.navigateTo("time_setting", bundle)
    }

    override fun showTrainings(trainings: MutableList<IntakeRecord>) {
        trainingsAdapter.setTrainings(trainings)
    }

    override fun showScreenTitle(string: String) {
        this.screenTitle.text = string
    }

    /**
     * The titles for the sleep, meal and training sections are set in a single call.
     */
    override fun setSectionTitles(
        sleepTitleText: String,
        mealTitleText: String,
        trainingTitleText: String
    ) {
        this.sleepTitle.text = sleepTitleText
        this.mealsTitle.text = mealTitleText
        this.trainingTitle.text = trainingTitleText
    }

    override fun setSectionSubtitles(
        sleepSubtitle: String,
        mealSubtitle: String,
        trainingSubtitle: String
    ) {
        // Each section's subtitle goes into its own description view, in the order sleep, meals,
        // training.
        this.sleepDescription.text = sleepSubtitle
        this.mealsDescription.text = mealSubtitle
        this.trainingDescription.text = trainingSubtitle
    }

    /**
     * addMealText goes on the main add button and addExtraMealText on the extra-meal button.
     */
    override fun setAddMealTexts(
        addMealText: String,
        addExtraMealText: String
    ) {
        addMealBtn.text = addMealText
        addNewMealBtn.text = addExtraMealText
    }

}
