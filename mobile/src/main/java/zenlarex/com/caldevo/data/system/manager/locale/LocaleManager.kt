package zenlarex.com.caldevo.data.system.manager.locale

import android.content.Context
import android.content.res.Configuration
import zenlarex.com.caldevo.data.preferences.AppPreferences
import java.util.Locale

/**
 * Builds the resources configuration that shows the app in a language, from the current one.
 */
class LocaleManager(preferences: AppPreferences, private val context: Context) {

    fun createConfiguration(code: String): Configuration {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(code))
        return configuration
    }
}
