/*
 * Runs the notifications settings screen as a passive view for a presenter. User input goes to the
 * presenter: back taps, switch toggles and taps on the disabled notice. The presenter then pushes
 * back labels, the hint, checked and enabled states, and the disabled notice. Calling
 * presenter.onResume on every resume lets the presenter re-evaluate after the user returns, for
 * example from system settings. Switch listeners can be detached and reattached on request, so
 * checked states set while they are detached do not reach the presenter as user toggles.
 */
package zenlarex.com.caldevo.ui.settings.notifications

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.support.v4.content.res.ResourcesCompat
import com.telbelix.presenter.InjectPresenter
import com.telbelix.presenter.ProvidePresenter
import com.zenlarex.R
import kotlinx.android.synthetic.main.a_notifications.*
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.SupportAppNavigator
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.presentation.settings.notifications.NotificationsPresenter
import zenlarex.com.caldevo.presentation.settings.notifications.NotificationsView
import zenlarex.com.caldevo.system.extensions.setVisible
import zenlarex.com.caldevo.ui.base.BaseActivity

class NotificationsActivity : BaseActivity(), NotificationsView {

    companion object

    @InjectPresenter
    lateinit var presenter: NotificationsPresenter

    /**
     * Takes the presenter from the settings subcomponent of the AppComponent singleton, the same
     * subcomponent that injects this activity in onCreate.
     */
    @ProvidePresenter
    fun createPresenter() = AppComponent.getInstance()
            .appSubcomponents().settingsComponent().notificationsPresenter()

    override val layoutId = R.layout.a_notifications

    /**
     * Only exit() has an effect here: it finishes this activity. Both screen lookups return null.
     */
    override val navigator: Navigator = object : SupportAppNavigator(this, R.id.container) {
        override fun createFragment(screenKey: String?, data: Any?): Fragment? = null
        override fun createActivityIntent(context: Context?, screenKey: String?, data: Any?): Intent? = null

        override fun exit() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected members are already set when the base
        // class's creation logic runs.
        AppComponent.getInstance().appSubcomponents().settingsComponent().inject(this)
        super.onCreate(savedInstanceState)

        // The synthetic view references below are only read after super.onCreate has returned.
        navigateBackBtn.setOnClickListener { presenter.onBackPressed() }

        val notificationsSwitches = arrayOf<SwitchCompat>(
                mainNotificationsSwitch,
                twoHoursSwitch,
                mealSwitch,
                trainingSwitch,
                weatherSwitch
        )

        // Font shared by all notification switches
        val montserrat = ResourcesCompat.getFont(this, R.font.montserrat)
        // Each of the five switches gets the same typeface instance.
        notificationsSwitches.forEach {
            it.typeface = montserrat
        }

        // The notice message is itself the tap target that asks the presenter to resolve disabled
        // notifications.
        notificationsDisabledMessage
                .setOnClickListener { presenter.onFixDisabledClicked() }
    }

    override fun setScreenTitle(string: String) {
        screenTitle.text = string
    }

    /**
     * Only fills the text; whether the notice shows is controlled separately by
     * setDisabledSectionVisible.
     */
    override fun setDisabledText(title: String, message: String) {
        notificationsDisabledTitle.text = title
        notificationsDisabledMessage.text = message
    }

    /**
     * The title, message and divider always toggle together, so the notice never appears partly.
     */
    override fun setDisabledSectionVisible(visible: Boolean) {
        notificationsDisabledTitle.setVisible(visible)
        notificationsDisabledMessage.setVisible(visible)
        notificationsDisabledDivider.setVisible(visible)
    }

    override fun openNotificationSettings() {
        // On API 26 and above, opens the app's own notification settings, identified by the
        // package extra. Older versions fall back to the app details page, addressed by a package:
        // URI built from this package name.
        val intent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            val uri = Uri.fromParts("package", packageName, null)
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(uri)
        }
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Called after super.onResume, so the presenter refreshes the view each time the screen
        // becomes visible again.
        presenter.onResume()
    }

    /**
     * Arguments map by position: the regular label goes to twoHoursSwitch, and the others to the
     * switch with the matching name.
     */
    override fun setSwitchLabels(mainNotifText: String, regularNotifText: String, mealNotifText: String, trainingNotifText: String, weatherNotifText: String) {
        mainNotificationsSwitch.text = mainNotifText
        twoHoursSwitch.text = regularNotifText
        mealSwitch.text = mealNotifText
        trainingSwitch.text = trainingNotifText
        weatherSwitch.text = weatherNotifText
    }

    override fun setNotificationHint(hint: String) {
        notificationHint.text = hint
    }

    /**
     * If listeners are attached, this setter and its siblings fire the matching presenter callback
     * just as a user tap would.
     */
    override fun setMainChecked(checked: Boolean) {
        mainNotificationsSwitch.isChecked = checked
    }

    override fun setTwoHoursChecked(checked: Boolean) {
        twoHoursSwitch.isChecked = checked
    }

    override fun setMealChecked(checked: Boolean) {
        mealSwitch.isChecked = checked
    }

    override fun setTrainingChecked(checked: Boolean) {
        trainingSwitch.isChecked = checked
    }

    override fun setWeatherChecked(checked: Boolean) {
        weatherSwitch.isChecked = checked
    }

    override fun setMainEnabled(enabled: Boolean) {
        setEnabledWithAlpha(mainNotificationsSwitch, enabled)
    }

    override fun setTwoHoursEnabled(enabled: Boolean) {
        setEnabledWithAlpha(twoHoursSwitch, enabled)
    }

    override fun setMealEnabled(enabled: Boolean) {
        setEnabledWithAlpha(mealSwitch, enabled)
    }

    override fun setTrainingEnabled(enabled: Boolean) {
        setEnabledWithAlpha(trainingSwitch, enabled)
    }

    override fun setWeatherEnabled(enabled: Boolean) {
        setEnabledWithAlpha(weatherSwitch, enabled)
    }

    /**
     * Clears all five listeners so that later isChecked changes stay silent until
     * addCheckListeners is called.
     */
    override fun removeCheckListeners() {
        mainNotificationsSwitch.setOnCheckedChangeListener(null)
        twoHoursSwitch.setOnCheckedChangeListener(null)
        mealSwitch.setOnCheckedChangeListener(null)
        trainingSwitch.setOnCheckedChangeListener(null)
        weatherSwitch.setOnCheckedChangeListener(null)
    }

    /**
     * Each listener forwards only the new checked state to its own presenter callback; the button
     * argument is ignored.
     */
    override fun addCheckListeners() {
        mainNotificationsSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onMainSwitchChanged(isChecked)
        }
        twoHoursSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onTwoHoursSwitchChanged(isChecked)
        }
        mealSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onMealSwitchChanged(isChecked)
        }
        trainingSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onTrainingSwitchChanged(isChecked)
        }
        weatherSwitch.setOnCheckedChangeListener { _, isChecked ->
            presenter.onWeatherSwitchChanged(isChecked)
        }
    }

    /**
     * A disabled switch is drawn at half opacity and ignores input. For example,
     * setMealEnabled(false) leaves mealSwitch at alpha 0.5, and setMealEnabled(true) restores it
     * to 1.
     */
    private fun setEnabledWithAlpha(view: View, enabled: Boolean) {
        view.alpha = if (enabled) 1F else 0.5F
        view.isEnabled = enabled
    }

}
