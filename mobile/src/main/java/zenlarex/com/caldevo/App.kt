/*
 * Starts the phone app: it builds the dependency graph, then registers the app-closed tracking and
 * re-arms the reminder alarms.
 */
package zenlarex.com.caldevo

import android.app.Application
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.di.DIHolder
import zenlarex.com.caldevo.system.notifications.AppClosedCallbacks

/**
 * The phone app. Builds the one graph first, since a service may start with no screen running;
 * keeps the app-closed flag of the reminders and sets their alarms.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        // This must run first, because the next two lines and every graph accessor read
        // DIHolder.appComponent, which throws until it is set.
        DIHolder.appComponent = AppComponent(this)
        registerActivityLifecycleCallbacks(AppClosedCallbacks(DIHolder.appComponent.preferences))
        DIHolder.appComponent.notificationsInteractor.reschedule()
    }
}
