/*
 * Switches the app's resources to a chosen language by building a copied Configuration with that
 * locale and pushing it into each given Resources.
 */
package zenlarex.com.caldevo.data.system.manager.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import com.locales.core.data.Languages
import zenlarex.com.caldevo.data.preferences.AppPreferences
import zenlarex.com.caldevo.prefs.PreferenceKeys
import java.util.Locale

/**
 * Builds the resources configuration that shows the app in a language, from the current one.
 */
class LocaleManager(private val preferences: AppPreferences, private val context: Context) {

    fun createConfiguration(code: String): Configuration {
        // Copies the current configuration so that only the locale changes and the live
        // configuration stays untouched until it is applied.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(code))
        return configuration
    }

    /**
     * Shows the resources in the language stored by the settings screen; with none stored, they
     * keep the system's.
     */
    fun applyStoredLanguage(vararg resources: Resources) {
        if (!preferences.contains(PreferenceKeys.LANGUAGE)) return
        // The stored int must be a Languages id from 0 to 3; any other value makes first() throw
        // NoSuchElementException.
        val configuration = createConfiguration(Languages.all().first { it.id == preferences.getInt(PreferenceKeys.LANGUAGE, 0) }.code)
        resources.forEach { it.updateConfiguration(configuration, it.displayMetrics) }
    }
}
