package zenlarex.com.caldevo.di

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import ru.terrakok.cicerone.NavigatorHolder
import ru.terrakok.cicerone.Router
import zenlarex.com.caldevo.data.system.manager.ResourceManager

/**
 * The phone's one graph, written by hand: the app-wide singletons, and each screen's component.
 * A screen's component is made on each call, or, where the screen clears it with `= null`, kept
 * here until then. Every accessor form below reaches the one instance that App builds.
 */
class AppComponent(val context: Context) {
    val navigatorHolder = NavigatorHolder()
    val router = Router(navigatorHolder)
    val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    val resourceManager = ResourceManager(context)

    var gratitudeComponent: GratitudeComponent? = null

    fun mainComponent() = MainComponent(this)

    fun openGratitudeComponent(context: Context) =
            gratitudeComponent ?: GratitudeComponent(context, this).also { gratitudeComponent = it }

    companion object {
        @get:JvmName("instance")
        val instance: AppComponent
            get() = DIHolder.appComponent

        fun getInstance() = instance

        fun get() = instance

        val holder: AppComponent
            get() = instance

        fun component() = instance
    }
}

object DIHolder {
    lateinit var appComponent: AppComponent
}

object Injector {
    fun appComponent() = DIHolder.appComponent
}

object AppComponentHolder {
    fun get() = DIHolder.appComponent
}
