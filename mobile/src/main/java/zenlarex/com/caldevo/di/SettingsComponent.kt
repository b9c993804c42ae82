package zenlarex.com.caldevo.di

import zenlarex.com.caldevo.presentation.settings.notifications.NotificationsPresenter
import zenlarex.com.caldevo.ui.settings.notifications.NotificationsActivity

/**
 * The settings screens' part of the graph.
 */
class SettingsComponent(private val app: AppComponent) {

    fun notificationsPresenter() = NotificationsPresenter(app.router, app.notificationsInteractor, app.resourceManager)

    /**
     * The screen's presenter comes from its @ProvidePresenter method; nothing else is injected.
     */
    fun inject(activity: NotificationsActivity) {
    }
}
