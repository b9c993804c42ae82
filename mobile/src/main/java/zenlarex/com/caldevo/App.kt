package zenlarex.com.caldevo

import android.app.Application
import zenlarex.com.caldevo.di.AppComponent
import zenlarex.com.caldevo.di.DIHolder

/**
 * The phone app. Builds the one graph first, since a service may start with no screen running.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        DIHolder.appComponent = AppComponent(this)
    }
}
