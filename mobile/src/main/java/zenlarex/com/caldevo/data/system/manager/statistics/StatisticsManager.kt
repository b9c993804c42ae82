/*
 * Turns a daily goal into a ratio by scaling three base values from a clamped input.
 * calculateLevel overwrites each value's curValue and getValueHistory reads them back, so the
 * history reflects only the latest call, or the base values before any call.
 */
package zenlarex.com.caldevo.data.system.manager.statistics

class StatisticsManager(
        private val dailyGoal: Int,
        private var metric: Boolean
) {

    private var values: List<Value> = emptyList()

    init {
        // Metric bases are 50, 100 and 150; otherwise they are 1, 2 and 3.
        val standardValue = if (metric) 50.0 else 1.0
        values = listOf(
                Value(Value.Type.FIRST, standardValue * 1, standardValue * 1),
                Value(Value.Type.SECOND, standardValue * 2, standardValue * 2),
                Value(Value.Type.THIRD, standardValue * 3, standardValue * 3)
        )
    }

    // Scales every value by the number of whole steps in the clamped input
    fun calculateLevel(value: Double): Double {
        val maxThreshHold = if (metric) 525.0 else 10.5
        val curVal = if (value > maxThreshHold) maxThreshHold else value
        // Example: metric input 300 gives step 150 + 50 = 200 and phase 1, so the values become
        // 100, 200 and 300 and the result is dailyGoal / (50 + 300).
        val step = ((if (metric) 150.0 else 3.0) + curVal / 6.0).toInt()
        val phase = (curVal / step).toInt()
        values.forEach { value ->
            value.curValue = value.baseValue + value.baseValue * (1.0 * phase)
        }
        val standard = values[0].curValue / 2 + values[2].curValue
        return ((1.0 * dailyGoal) / standard)
    }

    fun getValueHistory(): ArrayList<Double> {
        return values.map { it.curValue }.toCollection(ArrayList())
    }

    companion object
    class Value(
            private val id: Type,
            val baseValue: Double,
            var curValue: Double
    ) {
        private var yCoordinate: Float = 0f

        @Suppress("unused")
        override fun toString(): String {
            return "Value [ id: $id curValue: $curValue y: $yCoordinate ]"
        }

        enum class Type {
            FIRST, SECOND, THIRD
        }
    }
}
