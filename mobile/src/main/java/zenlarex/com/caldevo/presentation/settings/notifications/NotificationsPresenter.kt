/*
 * Keeps the notification switches in step with the stored settings and the system's permission.
 * Every switch writes through the interactor. showSwitches reads all states back, sets the checks
 * and decides which switches may be used. It runs on every resume and after the main switch, the
 * only change that alters what is enabled.
 */
package zenlarex.com.caldevo.presentation.settings.notifications

import com.telbelix.core.presenter.base.BasePresenter
import com.zenlarex.R
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.domain.settings.notifications.NotificationsInteractor
import zenlarex.com.caldevo.domain.settings.notifications.NotificationsInteractor.Type

/**
 * The notification switches: each shows and stores its setting, and each change sets the alarms
 * again. The main switch turns all reminders off; while it is off, or the system blocks the app's
 * notifications, the others can't be changed.
 */
class NotificationsPresenter(private val router: Router,
                             private val interactor: NotificationsInteractor,
                             private val resourceManager: ResourceManager) : BasePresenter<NotificationsView>() {

    override fun onFirstViewAttach() {
        viewState.setScreenTitle(resourceManager.getString(R.string.notifications_title))
        viewState.setSwitchLabels(resourceManager.getString(R.string.notifications_detail_all),
                resourceManager.getString(R.string.notifications_detail_every_two_hours),
                resourceManager.getString(R.string.notifications_detail_before_meal),
                resourceManager.getString(R.string.notifications_detail_trainings),
                resourceManager.getString(R.string.notifications_detail_hot_weather))
        viewState.setNotificationHint(resourceManager.getString(R.string.notifications_comment))
        viewState.setDisabledText(resourceManager.getString(R.string.notifications_disabled_message),
                resourceManager.getString(R.string.notifications_settings_link))
    }

    /**
     * Asks the system again each time, since the user may have come back from its settings.
     */
    fun onResume() {
        showSwitches()
    }

    fun onMainSwitchChanged(checked: Boolean) {
        // Shown again at once, since this switch decides whether the other four can be used.
        interactor.setEnabled(Type.MAIN, checked)
        showSwitches()
    }

    /**
     * These change no enabled state, so they only store the value and nothing is redrawn.
     */
    fun onTwoHoursSwitchChanged(checked: Boolean) = interactor.setEnabled(Type.TWO_HOURS, checked)

    fun onMealSwitchChanged(checked: Boolean) = interactor.setEnabled(Type.MEAL, checked)

    fun onTrainingSwitchChanged(checked: Boolean) = interactor.setEnabled(Type.TRAINING, checked)

    fun onWeatherSwitchChanged(checked: Boolean) = interactor.setEnabled(Type.WEATHER, checked)

    fun onFixDisabledClicked() = viewState.openNotificationSettings()

    fun onBackPressed() = router.exit()

    private fun showSwitches() {
        // The app's default channel decides whether any notification can appear at all.
        val allowed = interactor.isChannelEnabled(resourceManager.getString(R.string.default_notification_channel_id))
        val main = interactor.isEnabled(Type.MAIN)
        // With the channel blocked, the warning section shows and the main switch and the four
        // others are disabled, even if MAIN is stored as on.
        val others = allowed && main
        viewState.setDisabledSectionVisible(!allowed)
        // Listeners come off while the checks are set, so these updates are not handled as user
        // changes and written back.
        viewState.removeCheckListeners()
        viewState.setMainChecked(main)
        viewState.setTwoHoursChecked(interactor.isEnabled(Type.TWO_HOURS))
        viewState.setMealChecked(interactor.isEnabled(Type.MEAL))
        viewState.setTrainingChecked(interactor.isEnabled(Type.TRAINING))
        viewState.setWeatherChecked(interactor.isEnabled(Type.WEATHER))
        viewState.setMainEnabled(allowed)
        viewState.setTwoHoursEnabled(others)
        viewState.setMealEnabled(others)
        viewState.setTrainingEnabled(others)
        viewState.setWeatherEnabled(others)
        viewState.addCheckListeners()
    }
}
