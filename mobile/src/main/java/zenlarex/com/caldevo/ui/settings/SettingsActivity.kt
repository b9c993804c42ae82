/*
 * Implements the view side of a presenter-driven settings screen. Every click in onCreate is
 * forwarded to the presenter, and the SettingsView methods below write results back into the
 * layout and the bottom sheet. Navigation keys sent through the presenter reach the navigator,
 * which turns them into activity intents. A choice in the bottom sheet returns through
 * onItemSelected, which saves it and applies the change by item type. Dependency injection has to
 * run before super.onCreate, and the lazy bottom-sheet fields are first used only after it.
 */
package zenlarex.com.caldevo.ui.settings

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.v4.app.Fragment
import android.view.View
import com.shared.model.items.BottomSheetItem
import com.shared.model.items.LanguageBottomSheetItem
import com.telbelix.presenter.InjectPresenter
import com.zenlarex.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.a_settings.*
import ru.terrakok.cicerone.Navigator
import ru.terrakok.cicerone.android.SupportAppNavigator
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.domain.analytics.AnalyticsInteractor
import zenlarex.com.caldevo.entity.CountryBottomSheetItem
import zenlarex.com.caldevo.entity.MeasurementsUnitsBottomSheetItem
import zenlarex.com.caldevo.presentation.settings.SettingsPresenter
import zenlarex.com.caldevo.presentation.settings.SettingsView
import zenlarex.com.caldevo.system.extensions.ViewUtils
import zenlarex.com.caldevo.ui.base.BaseActivity
import zenlarex.com.caldevo.ui.settings.about.AboutActivity
import zenlarex.com.caldevo.ui.settings.norm.family.CalculateNormForFamilyActivity
import zenlarex.com.caldevo.ui.settings.norm.friend.CalculateNormForFriendActivity
import zenlarex.com.caldevo.ui.settings.notifications.NotificationsActivity
import zenlarex.com.caldevo.ui.settings.personal.PersonalDataActivity
import zenlarex.com.caldevo.ui.settings.schedule.DayScheduleActivity

class SettingsActivity : BaseActivity(), SettingsView, BottomSheetAdapter.Listener {

    companion object {
        /**
         * Builds the presenter from the application component graph, the same source that the
         * inject call in onCreate uses.
         */
        @JvmStatic
        fun createPresenter(): SettingsPresenter = AppComponent.instance.component().settingsPresenter()
    }

    /**
     * Assigned by AppComponent's inject(this), which onCreate calls before super.onCreate so that
     * the field is set before any listener can use it.
     */
    @InjectPresenter
    @Inject
    lateinit var presenter: SettingsPresenter

    override val layoutId = R.layout.a_settings

    /**
     * Activity-based navigator: each screen key becomes an explicit intent, and fragments are
     * never created (createFragment returns null).
     */
    override val navigator: Navigator = object : SupportAppNavigator(this, R.id.container) {
        override fun createActivityIntent(context: Context?, key: String?, data: Any?): Intent? {
            // The keys are the same literals passed to presenter.navigateTo in onCreate. For
            // example, tapping about sends "about", which resolves to an AboutActivity intent. An
            // unknown key yields null.
            return when (key) {
                "day_schedule" -> Intent(this@SettingsActivity, DayScheduleActivity::class.java)
                "notifications" -> Intent(this@SettingsActivity, NotificationsActivity::class.java)
                "personal_data" -> Intent(this@SettingsActivity, PersonalDataActivity::class.java)
                "family_calculation" -> Intent(this@SettingsActivity, CalculateNormForFamilyActivity::class.java)
                "norm_friend_calculation" -> Intent(this@SettingsActivity, CalculateNormForFriendActivity::class.java)
                "about" -> Intent(this@SettingsActivity, AboutActivity::class.java)
                else -> null
            }
        }

        override fun createFragment(key: String?, data: Any?): Fragment? = null

        // Leaving the settings flow through the router closes this activity.
        override fun exit() {
            finish()
        }
    }

    /**
     * Lazy, so the synthetic bottomSheet view is looked up only on first use, at the callback
     * setup that follows super.onCreate.
     */
    private val bottomSheetAdapter by lazy { BottomSheetAdapter() }

    private val bottomSheetBehavior by lazy {
        BottomSheetBehavior.from(bottomSheet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppComponent.instance.component().inject(this)

        super.onCreate(savedInstanceState)

        bottomSheetAdapter.listener = this
        bottomSheetItemsContainer.adapter = bottomSheetAdapter

        navigateBackBtn.setOnClickListener {
            presenter.navigateBack()
        }

        personalInformation.setOnClickListener {
            presenter.navigateTo("personal_data")
        }

        daySchedule.setOnClickListener {
            presenter.navigateTo("day_schedule")
        }

        notifications.setOnClickListener {
            presenter.navigateTo("notifications")
        }

        country.setOnClickListener {
            presenter.loadCountries()
        }

        language.setOnClickListener {
            presenter.loadLanguages()
        }

        measurementUnits.setOnClickListener {
            presenter.loadMeasurementUnits()
        }

        writeToDevelopers.setOnClickListener {
            presenter.sendLetter()
        }

        calcNormForFriend.setOnClickListener {
            AnalyticsInteractor.logLeftSideMenuClick("norm_friend_calculation")
            presenter.navigateTo("norm_friend_calculation")
        }

        calcNormForFamily.setOnClickListener {
            AnalyticsInteractor.logLeftSideMenuClick("family_calculation")
            presenter.navigateTo("family_calculation")
        }

        closeBottomSheetButton.setOnClickListener {
            presenter.closeBottomSheet()
        }

        bottomSheetShadow.setOnClickListener {
            presenter.closeBottomSheet()
        }

        about.setOnClickListener {
            presenter.navigateTo("about")
        }

        // Настраиваем бекдроп
        bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            // The shadow accepts touches in every state except collapsed. Expanding passes true,
            // so a tap on the shadow can close the sheet; collapsing passes false.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                presenter.setTouchEnabled(newState != BottomSheetBehavior.STATE_COLLAPSED)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // BottomSheetBehavior reports slideOffset from 0 when collapsed to 1 when
                // expanded, so the offset is passed straight through as backdrop alpha.
                presenter.setBackdropAlpha(slideOffset)
            }
        })
    }

    override fun setTitleForBottomSheet(title: Int) {
        bottomSheetTitle.setText(title)
    }

    /**
     * Replaces the adapter contents. setSelectedItem is then expected to mark a position within
     * this list.
     */
    override fun setBottomSheetItems(items: List<BottomSheetItem>) {
        bottomSheetAdapter.setItems(items)
    }

    override fun setSelectedItem(position: Int) {
        bottomSheetAdapter.selectItem(position)
    }

    override fun showBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun hideBottomSheet() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun changeBackdropAlpha(value: Float) {
        bottomSheetShadow.alpha = value
    }

    override fun setTouchEnabled(enabled: Boolean) {
        ViewUtils.setViewOn(bottomSheetShadow, enabled)
    }

    /**
     * Updates both the activity and the application resources, so strings loaded from either one
     * use the new configuration. The labels are then set again by hand so the visible text changes
     * without recreating the activity.
     */
    override fun restartApp(configuration: Configuration) {
        resources.updateConfiguration(configuration, resources.displayMetrics)
        application.resources.updateConfiguration(configuration, resources.displayMetrics)

        personalInformation.setText(R.string.settings_personal_information)
        daySchedule.setText(R.string.settings_schedule)
        notifications.setText(R.string.settings_notifications)
        calcNormForFamily.setText(R.string.settings_family_water_balance)
        calcNormForFriend.setText(R.string.settings_friend_water_balance)
        writeToDevelopers.setText(R.string.settings_feedback)
        about.setText(R.string.settings_about_app)
        country.setText(R.string.settings_country_title)
        language.setText(R.string.settings_language_title)
        measurementUnits.setText(R.string.settings_measurement_system_title)
        settingsTitle.setText(R.string.settings_title)

        // Runs after the labels are reset, letting the presenter restore the value texts shown by
        // showWeight, showCountry and showLanguage.
        presenter.applyParams()
    }

    /**
     * The default back handling is never called. presenter.onBack receives true only when the
     * sheet is collapsed, and from there the presenter decides what back does.
     */
    override fun onBackPressed() = presenter.onBack(bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED)

    override fun showWeight(stringId: Int) {
        measurementUnitsText.setText(stringId)
    }

    override fun showCountry(stringId: Int) {
        countryText.setText(stringId)
    }

    override fun showLanguage(stringId: Int) {
        languageText.setText(stringId)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops the activity reference held by AppComponent.instance when this screen is
        // destroyed.
        AppComponent.instance.activity = null
    }

    override fun openFeedback() = FeedbackDialog().show(supportFragmentManager, "FeedbackDialog")

    override fun openMail(intent: Intent) {
        // The presenter sends a mail intent here only when an app handles it, else the feedback
        // dialog opens; the check keeps startActivity from throwing ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    /**
     * Order matters: the choice is saved and its position marked before the sheet closes, then
     * type-specific updates follow. For a CountryBottomSheetItem, for instance, this means save,
     * select, close, updateCountry with its string resource, and then applyDailyVolume with its
     * dailyVolume.
     */
    override fun onItemSelected(item: BottomSheetItem) {
        presenter.saveParams(item)
        presenter.setSelectedItemPosition(item.position)
        presenter.closeBottomSheet()

        // There is no else branch, so any other BottomSheetItem subtype gets only the shared save,
        // select and close steps.
        when (item) {
            is CountryBottomSheetItem -> {
                presenter.updateCountry(item.stringResId)
                presenter.applyDailyVolume(item.dailyVolume)
            }
            is LanguageBottomSheetItem -> {
                presenter.updateLanguage(item.stringResId)
            }
            is MeasurementsUnitsBottomSheetItem -> {
                // The weight is applied before updateUnits, so the unit refresh runs with the new
                // weight already set.
                presenter.applyWeight(item.weight)
                presenter.updateUnits()
            }
        }
    }
}
