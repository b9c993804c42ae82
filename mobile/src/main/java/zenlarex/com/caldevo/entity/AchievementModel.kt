/*
 * Holds one achievement: its type, progress toward a goal, a key, a display order and whether it
 * has been reached. Equality and hash use type, progress, goal, key and order but not the achieved
 * flag. An achievement therefore stays equal to its copies, and keeps its hash-set slot, when it
 * is marked achieved.
 */
package zenlarex.com.caldevo.entity

import java.io.Serializable

class AchievementModel(val type: Type,
                       val progress: Int,
                       val goal: Int,
                       val key: String,
                       val order: Int) : Serializable {
    var achieved: Boolean = false

    override fun toString(): String = "AchievementModel: [type: $type, key: $key, achieved: $achieved]"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AchievementModel) return false
        return (type == other.type
                && progress == other.progress
                && goal == other.goal
                && key == other.key
                && order == other.order)
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result +  progress
        result = 31 * result + goal
        result = 31 * result + key.hashCode()
        result = 31 * result + order
        return result
    }

    /**
     * The ids are set by hand and currently run 0 to 13 in declaration order; reordering the
     * entries would change ordinal but not id.
     */
    enum class Type constructor(val id: Int) {
        DAY_1(0),
        DAYS_3(1),
        DAYS_7(2),
        DAYS_14(3),
        DAYS_21(4),
        MONTH_3(5),
        MONTH_6(6),
        YEAR_1(7),
        NO_COFFEE(8),
        FRANKNESS(9),
        FACTS_EXPERT(10),
        FRIENDSHIP(11),
        WEIGHT_LOSS(12),
        CLEANLINESS(13)
    }
}
