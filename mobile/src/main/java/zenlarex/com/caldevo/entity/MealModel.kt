/*
 * Holds one meal: id, an optional title resource or title text, an optional time, a meal type and
 * a priority. Equality and hash compare those six fields, with nulls hashing to 0. They leave out
 * existingId, so a saved copy and an unsaved copy with the same fields are equal.
 */
package zenlarex.com.caldevo.entity

import java.io.Serializable

class MealModel(var id: Long,
                var titleRes: Int?,
                var title: String?,
                var time: Long?,
                var type: MealModel.Type,
                val priority: Int) : Serializable {

    /**
     * The id under which the meal is stored, null for a meal not saved yet.
     */
    var existingId: Long? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MealModel) return false
        return (id == other.id
                && titleRes == other.titleRes
                && title == other.title
                && time == other.time
                && type == other.type
                && priority == other.priority)
    }

    /**
     * Follows equals field for field, so equal meals hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (titleRes?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + priority
        return result
    }

    override fun toString(): String =
            "MealModel(id=$id, titleRes=$titleRes, title=$title, time=$time, type=$type, priority=$priority)"

    enum class Type {
        BREAKFAST, LUNCH, DINNER, NONE
    }
}
