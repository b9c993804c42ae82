/*
 * Identifies one hint by type and key; two hints are equal, and hash alike, when both type and key
 * match.
 */
package zenlarex.com.caldevo.entity

import java.io.Serializable

class HintModel(val type: Type, val key: String) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is HintModel) return false
        return (type == other.type
                && key == other.key)
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

    override fun toString(): String = "HintModel(type=$type, key=$key)"

    enum class Type {
        ADD_DRINK, CLOSE_BTN, PULL_DOWN, STATISTICS
    }
}
