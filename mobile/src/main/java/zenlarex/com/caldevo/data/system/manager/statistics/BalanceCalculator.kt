/*
 * Holds the water rules as static functions. Every result is in litres; in imperial mode it is
 * first snapped to a whole number of fluid ounces.
 */
package zenlarex.com.caldevo.data.system.manager.statistics

import zenlarex.com.caldevo.entity.MealModel
import kotlin.math.roundToInt

/**
 * The water balance rules in litres: a base from body weight by age band, the extra of a
 * training, and the rounding of the day's total. In the imperial system amounts are taken to
 * whole US fluid ounces.
 */
class BalanceCalculator {

    companion object {

        /**
         * One US fluid ounce in litres, the unit that all imperial rounding uses.
         */
        const val LITRES_PER_OUNCE = 0.0295735
        const val MILLILITRES_PER_OUNCE = LITRES_PER_OUNCE * 1000

        /**
         * Litres per kilogram: children under 14 need the most, adults up to 30 40 ml, then 35 ml
         * up to 55 and 30 ml above.
         */
        fun calculateBase(weight: Float, age: Int, imperial: Boolean): Double {
            // Bands by age: 70 kg at age 35 gives 70 × 0.035 = 2.45 l. At exactly 30 the 0.04 band
            // still applies; at 56 the 0.03 band does.
            val perKilogram = when {
                isChild(age) -> 0.05
                age <= 30 -> 0.04
                age <= 55 -> 0.035
                else -> 0.03
            }
            // Imperial mode snaps to ounces: 2.45 l is 82.8 oz, rounded to 83, and returned as 83
            // × 0.0295735 ≈ 2.455 l.
            return toUnits(weight * perKilogram, imperial)
        }

        /**
         * Strictly under 14; age 14 already falls into the adult bands.
         */
        fun isChild(age: Int): Boolean = age < 14

        /**
         * A person's daily norm, rounded as the day's balance is.
         */
        fun calculateNorm(weight: Double, age: Int, imperial: Boolean): Double =
                normalize(calculateBase(weight.toFloat(), age, imperial))

        fun toOunces(litres: Double): Int = (litres / LITRES_PER_OUNCE).roundToInt()

        fun calculateExtra(extra: Double, imperial: Boolean): Double = toUnits(extra, imperial)

        /**
         * Lunch and dinner are the heavy meals; one with a time set asks for more water.
         */
        fun hasHeavyMeal(meals: List<MealModel>): Boolean =
                meals.any { it.time != null && (it.type == MealModel.Type.LUNCH || it.type == MealModel.Type.DINNER) }

        /**
         * The day's balance to one decimal of a litre.
         */
        fun normalize(balance: Double): Double = (balance * 10).roundToInt() / 10.0

        private fun toUnits(litres: Double, imperial: Boolean) =
                if (imperial) (litres / LITRES_PER_OUNCE).roundToInt() * LITRES_PER_OUNCE else litres
    }
}
