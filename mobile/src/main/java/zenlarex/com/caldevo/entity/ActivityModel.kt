/*
 * Wraps the activity type of a drink record as a list item titled by the type's string resource.
 * The enum maps stored ints to types through fromType and types to titles through stringRes. Any
 * int outside 0 to 7 becomes NONE, whose title is the not-selected string. Equality covers both
 * the type and the custom title resource, while titleRes uses the type alone.
 */
package zenlarex.com.caldevo.entity

import com.hb.list.model.HBListItem
import com.zenlarex.R

class ActivityModel(var type: ActivityType, var customTitleRes: Int?) : HBListItem {

    override fun titleRes(): Int = type.stringRes

    /**
     * Same value as type, read-only.
     */
    val activity: ActivityType
        get() = type

    override fun toString(): String = "ActivityModel: [type: $type]"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ActivityModel) return false
        return (type == other.type
                && customTitleRes == other.customTitleRes)
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (customTitleRes?.hashCode() ?: 0)
        return result
    }

    /**
     * The int is the stored form, -1 for NONE.
     */
    enum class ActivityType(var type: Int) {
        NONE(-1), HOME(0), TRAINING(1), WORK(2), CAFE(3), OUTDOOR(4), CONCERT(5), WAY(6), OTHER(7);

        val stringRes: Int
            get() {
                return when (this) {
                    HOME -> R.string.drink_record_activity_home_title
                    TRAINING -> R.string.drink_record_activity_training_title
                    WORK -> R.string.drink_record_activity_work_title
                    CONCERT -> R.string.drink_record_activity_concert_title
                    WAY -> R.string.drink_record_activity_way_title
                    OUTDOOR -> R.string.drink_record_activity_outdoors_title
                    CAFE -> R.string.drink_record_activity_cafe_title
                    OTHER -> R.string.drink_record_activity_other_title
                    else -> R.string.drink_record_activity_not_selected
                }
            }

        companion object {

            /**
             * Example: fromType(4) gives OUTDOOR, while fromType(-1) or fromType(8) gives NONE.
             */
            fun fromType(type: Int): ActivityType = when (type) {
                0 -> HOME
                1 -> TRAINING
                2 -> WORK
                3 -> CAFE
                4 -> OUTDOOR
                5 -> CONCERT
                6 -> WAY
                7 -> OTHER
                else -> NONE
            }
        }
    }
}
