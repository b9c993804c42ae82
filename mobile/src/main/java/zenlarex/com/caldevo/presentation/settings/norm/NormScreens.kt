/*
 * Shared helpers for the norm screens, written as extensions: one sets up a SettingsView with a
 * person's data, one formats a norm in litres for display, and one wraps that text in a share
 * chooser. normText returns the amount and the unit with a leading space, and shareIntent joins
 * the two into the text's single argument.
 */
package zenlarex.com.caldevo.presentation.settings.norm

import android.content.Intent
import com.zenlarex.R
import zenlarex.com.caldevo.data.system.manager.ResourceManager
import zenlarex.com.caldevo.data.system.manager.statistics.BalanceCalculator
import zenlarex.com.caldevo.entity.HumanModel
import zenlarex.com.caldevo.presentation.common.SettingsView

/**
 * Puts a person on the norm sliders: the ranges, the values (kilograms, centimetres, years), the
 * labels in the user's units; then the slider listeners.
 */
internal fun SettingsView.showPerson(resourceManager: ResourceManager, imperial: Boolean, gender: HumanModel.Gender,
                                     age: Int, height: Double, weight: Double) {
    setUnitsImperial(imperial)
    // The ranges and values are the same numbers in either system; only the unit labels below
    // depend on imperial.
    setAgeRange(1, 100)
    setHeightRange(50.0, 230.0)
    setWeightRange(5.0, 200.0)
    setAgeValue(age)
    setHeightValue(height)
    setWeightValue(weight)
    // Whether the age counts as a child's is also passed to showGender.
    showGender(gender, BalanceCalculator.isChild(age))
    showGenderAndAge(resourceManager.getString(R.string.gender_title), resourceManager.getString(R.string.age_title))
    showWeightAndHeightLabels(
            resourceManager.getString(R.string.norm_value_label, resourceManager.getString(R.string.weight_title),
                    resourceManager.getString(if (imperial) R.string.metrics_weight_lb else R.string.metrics_weight_kg)),
            resourceManager.getString(R.string.norm_value_label, resourceManager.getString(R.string.height_title),
                    resourceManager.getString(if (imperial) R.string.metrics_height_ft else R.string.metrics_height_cm)))
    // Called only after every range, value and label is set.
    setupSliderListeners()
}

/**
 * A norm in litres as the screens show it: the amount to a tenth of a litre, or in whole ounces
 * in the imperial system, and its unit.
 */
internal fun ResourceManager.normText(litres: Double, imperial: Boolean): Pair<String, String> = when {
    // In metric, 2.04 litres gives "2.0" and the litre label after a space; "%.1f" follows the
    // default locale, so the decimal sign may be a comma.
    imperial -> Pair(BalanceCalculator.toOunces(litres).toString(), " " + getString(R.string.drink_volume_oz))
    else -> Pair("%.1f".format(litres), " " + getString(R.string.metrics_liter))
}

/**
 * The share sheet for a text that names the norm.
 */
internal fun ResourceManager.shareIntent(textId: Int, norm: Pair<String, String>): Intent =
        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, getString(textId, norm.first + norm.second)), null)
