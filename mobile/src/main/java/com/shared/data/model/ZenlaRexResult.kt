/*
 * One day's water totals; build them with of() so the derived fields agree with each other.
 */
package com.shared.data.model

import java.io.Serializable
import java.util.Date

/**
 * A day's water balance in litres: what was drunk (current, each drink's value times its ratio)
 * and what the day requires. noNegativeBalance is what is still to drink, never below zero;
 * negativeBalance is the excess drunk over the requirement, as a negative number; percentage is
 * current over required, as a fraction.
 */
data class ZenlaRexResult(val date: Date,
                          val currentZenlaRex: Double,
                          val requiredZenlaRex: Double,
                          val noNegativeBalance: Double,
                          val negativeBalance: Double,
                          val percentage: Double) : Serializable {

    val dateNotNull: Date
        get() = date

    companion object {

        /**
         * Derives all three fields from required minus current: current 1.5 and required 2.0 give
         * 0.5 still to drink, 0.0 excess and 0.75; current 2.4 gives 0.0, -0.4 and 1.2; required 0
         * gives percentage 0 instead of a division.
         */
        fun of(date: Date, current: Double, required: Double) = ZenlaRexResult(date, current, required,
                Math.max(required - current, 0.0), Math.min(required - current, 0.0),
                if (required > 0) current / required else 0.0)
    }
}
