/*
 * Models a card shown to the user. Its look values are fixed, and its scheduling state is mutable:
 * the day to show it, a refresh time, a show count, today's shown and disabled flags, a priority
 * and a read flag. create builds a card of a given type with zero layout and resource ids.
 * copyFrom carries scheduling state from another card onto this one. Equality and hash cover the
 * fixed values and the scheduling state except priority, viewed and updatedAt.
 */
package zenlarex.com.caldevo.entity

import java.io.Serializable

class CardModel private constructor(val type: Type,
                                    val layoutId: Int,
                                    private val bgRes: Int,
                                    private val drawableRes: Int,
                                    private val textRes: Int) : Serializable {

    var dayToShowMillis: Long = 0
    var refreshTimeMillis: Long = 0
    var shownTimes: Int = 0
    var alreadyShownToday: Boolean = false
    var disabledToday: Boolean = false
    /**
     * Starts at Int.MIN_VALUE, the lowest possible value, until something assigns it.
     */
    var priority = Int.MIN_VALUE
    /**
     * Set once the user has read the card, and when the card was last stamped for showing.
     */
    var viewed: Boolean = false
    var updatedAt: Long = 0

    /**
     * Copies six scheduling fields; type, the look values, viewed and updatedAt keep this card's
     * own values.
     */
    fun copyFrom(cardModel: CardModel) {
        shownTimes = cardModel.shownTimes
        dayToShowMillis = cardModel.dayToShowMillis
        refreshTimeMillis = cardModel.refreshTimeMillis
        alreadyShownToday = cardModel.alreadyShownToday
        disabledToday = cardModel.disabledToday
        priority = cardModel.priority
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CardModel) return false
        return (type == other.type
                && layoutId == other.layoutId
                && dayToShowMillis == other.dayToShowMillis
                && refreshTimeMillis == other.refreshTimeMillis
                && shownTimes == other.shownTimes
                && alreadyShownToday == other.alreadyShownToday
                && disabledToday == other.disabledToday
                && bgRes == other.bgRes
                && drawableRes == other.drawableRes
                && textRes == other.textRes)
    }

    /**
     * Uses the same fields as equals, so equal cards hash alike.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + layoutId
        result = 31 * result + dayToShowMillis.hashCode()
        result = 31 * result + refreshTimeMillis.hashCode()
        result = 31 * result + shownTimes
        // Each Boolean adds 1 for true and 0 for false.
        result = 31 * result + if (alreadyShownToday) 1 else 0
        result = 31 * result + if (disabledToday) 1 else 0
        result = 31 * result + bgRes
        result = 31 * result + drawableRes
        result = 31 * result + textRes
        return result
    }

    override fun toString(): String =
            "CardModel(" +
                    "type=$type, " +
                    "layoutId=$layoutId, " +
                    "dayToShowMillis=$dayToShowMillis, " +
                    "refreshTimeMillis=$refreshTimeMillis, " +
                    "shownTimes=$shownTimes, " +
                    "alreadyShownToday=$alreadyShownToday, " +
                    "disabledToday=$disabledToday, " +
                    "bgRes=$bgRes, " +
                    "drawableRes=$drawableRes, " +
                    "textRes=$textRes" +
                    ")"

    enum class Type {
        TRAINING, HEAT, COFFEE, FOOD
    }

    companion object {

        /**
         * A new card of the type; where it is shown, its type picks the art and the text.
         */
        fun create(type: Type) = CardModel(type, 0, 0, 0, 0)
    }
}
