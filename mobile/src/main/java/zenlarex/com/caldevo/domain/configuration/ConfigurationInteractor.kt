/*
 * Gives the locale configuration for a language code through LocaleManager, and maps a unit's
 * string resource to its measurement system.
 */
package zenlarex.com.caldevo.domain.configuration

import com.zenlarex.R
import zenlarex.com.caldevo.data.network.WeatherUnit
import zenlarex.com.caldevo.data.system.manager.locale.LocaleManager

class ConfigurationInteractor(private val localeManager: LocaleManager) {

    /**
     * The resources configuration that shows the app in the language of that code.
     */
    fun createConfiguration(code: String) = localeManager.createConfiguration(code)

    companion object {

        /**
         * The measurement system a unit (its string resource) belongs to.
         */
        fun getMeasureSystem(unit: Int): WeatherUnit = when (unit) {
            // Only these three resources count as imperial. metrics_height_ft gives IMPERIAL,
            // while any other id, whether a metric unit or an unrelated resource, gives METRIC.
            R.string.metrics_height_ft, R.string.metrics_weight_lb, R.string.drink_volume_oz -> WeatherUnit.IMPERIAL
            else -> WeatherUnit.METRIC
        }
    }
}
