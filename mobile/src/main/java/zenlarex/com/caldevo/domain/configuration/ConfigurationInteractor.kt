package zenlarex.com.caldevo.domain.configuration

import com.zenlarex.R
import zenlarex.com.caldevo.data.network.WeatherUnit

class ConfigurationInteractor {

    companion object {

        /**
         * The measurement system a unit (its string resource) belongs to.
         */
        fun getMeasureSystem(unit: Int): WeatherUnit = when (unit) {
            R.string.metrics_height_ft, R.string.metrics_weight_lb, R.string.drink_volume_oz -> WeatherUnit.IMPERIAL
            else -> WeatherUnit.METRIC
        }
    }
}
