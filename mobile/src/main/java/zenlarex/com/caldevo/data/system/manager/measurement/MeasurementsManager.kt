/*
 * Converts heights and weights between metric and imperial with plain arithmetic.
 */
package zenlarex.com.caldevo.data.system.manager.measurement

import zenlarex.com.caldevo.data.preferences.AppPreferences
import kotlin.math.roundToInt

/**
 * Converts the stored metric profile values for the imperial system: heights in centimetres to
 * feet and inches and back, weights in kilograms to a whole number of pounds.
 */
class MeasurementsManager(preferences: AppPreferences) {

    /**
     * Feet are floored and the remainder stays as fractional inches: 180 cm is 70.87 inches,
     * giving 5 feet and 10.87 inches.
     */
    fun convertToFeetAndInches(centimetres: Double): Pair<Double, Double> {
        val inches = centimetres / CENTIMETRES_PER_INCH
        val feet = Math.floor(inches / 12)
        return Pair(feet, inches - feet * 12)
    }

    /**
     * Reverses the split exactly: (5 × 12 + 10.87) × 2.54 gives back 180 cm, with no rounding on
     * either side.
     */
    fun createValueFromFeetAndInches(feetAndInches: Pair<Double, Double>): Double =
            (feetAndInches.first * 12 + feetAndInches.second) * CENTIMETRES_PER_INCH

    /**
     * The weight taken to whole pounds, in kilograms, as the profile stores it.
     */
    fun convertToImperialWeight(kilograms: Double): Double =
            (kilograms / KILOGRAMS_PER_POUND).roundToInt() * KILOGRAMS_PER_POUND

    companion object {
        const val CENTIMETRES_PER_INCH = 2.54
        const val KILOGRAMS_PER_POUND = 0.45359237
    }
}
