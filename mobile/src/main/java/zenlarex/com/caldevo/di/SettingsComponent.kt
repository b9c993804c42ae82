/*
 * Builds the settings screens' presenters and the components of the screens they open, all from
 * the app graph. Each presenter method makes a new instance per call, and every inject except the
 * notifications one sets that instance on its activity.
 */
package zenlarex.com.caldevo.di

import zenlarex.com.caldevo.presentation.settings.notifications.NotificationsPresenter
import zenlarex.com.caldevo.ui.settings.notifications.NotificationsActivity
import zenlarex.com.caldevo.presentation.settings.norm.friend.NormPresenter
import zenlarex.com.caldevo.ui.settings.norm.friend.CalculateNormForFriendActivity
import zenlarex.com.caldevo.data.system.manager.locale.LocaleManager
import zenlarex.com.caldevo.domain.analytics.AnalyticsInteractor
import zenlarex.com.caldevo.domain.configuration.ConfigurationInteractor
import zenlarex.com.caldevo.presentation.settings.SettingsPresenter
import zenlarex.com.caldevo.ui.settings.SettingsActivity

/**
 * The settings screens' part of the graph.
 */
class SettingsComponent(private val app: AppComponent) {

    /**
     * Gives a new presenter on each call.
     */
    fun notificationsPresenter() = NotificationsPresenter(app.router, app.notificationsInteractor, app.resourceManager)

    /**
     * The screen's presenter comes from its @ProvidePresenter method; nothing else is injected.
     */
    fun inject(activity: NotificationsActivity) {
    }

    /**
     * The friend norm presenter reads the ounce flag once, at construction.
     */
    fun normPresenter() = NormPresenter(app.router, app.resourceManager, app.unitsManager.isOunceSystem())

    fun inject(activity: CalculateNormForFriendActivity) {
        activity.presenter = normPresenter()
    }

    /**
     * Returns a builder, so the caller can set the relative before build.
     */
    fun familyNormComponentBuilder() = FamilyMemberNormComponent.Builder(app)

    fun scheduleComponent() = ScheduleComponent(app)

    /**
     * Each presenter comes with a new ConfigurationInteractor, built over a new LocaleManager of
     * the app's preferences and context, and a new AnalyticsInteractor.
     */
    fun settingsPresenter() = SettingsPresenter(app.settingsInteractor, app.dataInteractor, ConfigurationInteractor(LocaleManager(app.preferences, app.context)),
            app.resultInteractor, app.resourceManager, app.wearableHandheldInteractor, app.router, AnalyticsInteractor())

    fun inject(activity: SettingsActivity) {
        activity.presenter = settingsPresenter()
    }
}
