/*
 * Describes a drink choice and shows it as a list item: id, category type, sort order, name
 * resource, ratio, amounts, limits and the glasses offered. The category type drives both the
 * category title and the picture. NONE marks an empty entry, with an empty category title and the
 * picture for other drinks. The stable id is the ordinal of the category, so drinks of one
 * category share an id.
 */
package zenlarex.com.caldevo.entity

import com.zenlarex.R
import java.io.Serializable

class DrinkModel(var id: Int,
                 var type: Type,
                 var sortOrder: Int,
                 private var nameRes: Int,
                 var ratio: Double,
                 private var amount: IntArray,
                 var minAmount: Int,
                 var maxAmount: Int,
                 var drinkGlasses: List<DrinkGlass>) : BaseDrinkModel(), Serializable {

    val categoryRes: Int
        get() = when (type) {
            Type.WATER -> R.string.drink_category_water
            Type.TEA -> R.string.drink_category_tea
            Type.COFFEE -> R.string.drink_category_coffee
            Type.SPORT_DRINKS -> R.string.drink_category_sport_drinks
            Type.FOOD -> R.string.drink_category_food
            Type.SPIRITS -> R.string.drink_category_spirits
            Type.OTHER -> R.string.drink_category_other
            Type.NONE -> R.string.empty
        }

    /**
     * The drink's picture, one per category.
     */
    val imageRes: Int
        get() = when (type) {
            Type.WATER -> R.drawable.ic_drink_water
            Type.TEA -> R.drawable.ic_drink_tea
            Type.COFFEE -> R.drawable.ic_drink_coffee
            Type.SPORT_DRINKS -> R.drawable.ic_drink_sport
            Type.FOOD -> R.drawable.ic_drink_food
            Type.SPIRITS -> R.drawable.ic_drink_spirits
            Type.OTHER, Type.NONE -> R.drawable.ic_drink_other
        }

    override fun titleRes(): Int = nameRes

    override fun isEmpty(): Boolean = type === DrinkModel.Type.NONE

    /**
     * Example: every COFFEE drink gets 2, WATER gets 0.
     */
    override fun getStableId(): Long = type.ordinal.toLong()

    /**
     * Gives the category title, whereas titleRes gives the drink's own name.
     */
    override fun getTitleRes(): Int = categoryRes

    override fun toString(): String = "DrinkModel: [id: $id ratio: $ratio]"

    enum class Type {
        WATER, TEA, COFFEE, SPORT_DRINKS, FOOD, SPIRITS, OTHER, NONE
    }
}
