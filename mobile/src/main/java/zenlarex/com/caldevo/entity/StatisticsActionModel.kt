/*
 * Pairs a drink record with a DELETE, ADD or CHANGE action and its earlier values, and the
 * optional earlier fields default to null or 0.0.
 */
package zenlarex.com.caldevo.entity

import java.io.Serializable

data class StatisticsActionModel(
    val statsModel: DrinkRecord,
    val action: Action,
    val prevMilliliters: Double,
    val prevDrinkId: Int? = null,
    val prevDrinkValue: Double = 0.0,
    val prevActivityType: ActivityModel.ActivityType? = null,
    val balanceDate: Long? = null
): Serializable {
    enum class Action {
        DELETE, ADD, CHANGE
    }
}
