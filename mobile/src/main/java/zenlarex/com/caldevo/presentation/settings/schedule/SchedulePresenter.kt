/*
 * Lists the stored sleep times, meals and trainings. showSchedule reads everything from the
 * settings repository each time, and attachView calls it when the result holder gives something
 * back. The morning switch is read from the repository's preferences under the notifications key,
 * with its listener off while it is set.
 */
package zenlarex.com.caldevo.presentation.settings.schedule

import android.os.Bundle
import com.telbelix.core.presenter.base.BasePresenter
import com.zenlarex.R
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.data.repository.notifications.NotificationsRepository
import zenlarex.com.caldevo.domain.core.CalendarInteractor
import zenlarex.com.caldevo.domain.core.ResultInteractor
import zenlarex.com.caldevo.domain.settings.SettingsInteractor
import zenlarex.com.caldevo.domain.settings.notifications.NotificationsInteractor
import zenlarex.com.caldevo.entity.MealModel
import zenlarex.com.caldevo.entity.SleepModel
import zenlarex.com.caldevo.presentation.settings.time.TimeSettingPresenter

/**
 * Shows the stored sleep times, meals and trainings, and opens the time setting screen for each.
 * The lists are shown again when that screen has saved or deleted something.
 */
class SchedulePresenter(val router: Router,
                        val settingsInteractor: SettingsInteractor,
                        val notificationsInteractor: NotificationsInteractor,
                        private val calendarInteractor: CalendarInteractor,
                        private val resultInteractor: ResultInteractor) : BasePresenter<ScheduleView>() {

    /**
     * Read from the repository on each access, never cached here.
     */
    val sleepModel: SleepModel
        get() = settingsInteractor.repository.sleep

    private val resourceManager = settingsInteractor.resourceManager

    override fun onFirstViewAttach() {
        viewState.showScreenTitle(resourceManager.getString(R.string.schedule_title))
        viewState.setSectionTitles(resourceManager.getString(R.string.schedule_sleep_title),
                resourceManager.getString(R.string.schedule_meals_title), resourceManager.getString(R.string.schedule_trainings_title))
        viewState.setSectionSubtitles(resourceManager.getString(R.string.schedule_sleep_subtitle),
                resourceManager.getString(R.string.schedule_meals_subtitle), resourceManager.getString(R.string.schedule_trainings_subtitle))
        viewState.setAddMealTexts(resourceManager.getString(R.string.schedule_meal_add), resourceManager.getString(R.string.schedule_meal_add_another))
        viewState.showSleepItem(resourceManager.getString(R.string.schedule_sleep_item), resourceManager.getString(R.string.schedule_sleep_morning))
        // The listener is cleared first so that setting the stored state isn't taken as a user
        // change; the state defaults to on.
        viewState.clearSleepListener()
        viewState.setSleepChecked(settingsInteractor.repository.preferences.getBoolean(NotificationsRepository.MORNING_KEY, true))
        viewState.setSleepListener()
        showSchedule()
    }

    override fun attachView(view: ScheduleView) {
        super.attachView(view)
        // With nothing taken, the lists stay as they were shown.
        if (resultInteractor.holder.take() != null) {
            showSchedule()
        }
    }

    /**
     * A null meal opens the screen that adds one.
     */
    fun openMealSettings(meal: MealModel?) {
        val bundle = Bundle()
        // Both values go in as serializable extras, and the meal may be null.
        bundle.putSerializable("settingsType", TimeSettingPresenter.Type.MEAL)
        bundle.putSerializable("mealModel", meal)
        router.navigateTo("time_setting", bundle)
    }

    private fun showSchedule() {
        val repository = settingsInteractor.repository
        val bedTime = repository.sleep.bedTime
        val wakeTime = repository.sleep.wakeTime
        // Sleep counts as set only with both times. Then the item says change and shows the
        // formatted times; otherwise it says add.
        if (bedTime != null && wakeTime != null) {
            viewState.setSleepItemText(R.string.schedule_sleep_change)
            viewState.showSleepDescription(resourceManager.getString(R.string.schedule_sleep_time,
                    calendarInteractor.formatTime(bedTime), calendarInteractor.formatTime(wakeTime)))
        } else {
            viewState.setSleepItemText(R.string.title_add)
            viewState.hideSleepDescription()
        }
        val meals = repository.getMeals()
        viewState.showMeals(meals)
        // With no meals, only the first add button shows. With one or more, the list and the
        // add-another button show instead.
        viewState.setMealsVisible(meals.isNotEmpty())
        viewState.setAddMealVisible(meals.isEmpty())
        viewState.setAddNewMealVisible(meals.isNotEmpty())
        // Trainings are shown whether or not the list is empty.
        viewState.showTrainings(repository.getTrainings())
    }
}
