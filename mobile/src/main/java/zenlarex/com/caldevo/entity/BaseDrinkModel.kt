/*
 * Default list-item behaviour for the drink and sport pickers. Ids and titles fall back in chains,
 * modelId to getStableId to getTypeId and getTitleRes to getTypeTitleRes, so overriding a base
 * method changes every value built on it; the list itself shows getSportTitleRes, an empty string
 * resource here.
 */
package zenlarex.com.caldevo.entity

import com.hb.list.model.HBListItem
import com.zenlarex.R
import java.io.Serializable

/**
 * A picker item of the drink and sport lists. DrinkModel and SportsModel each override what their
 * list shows; the rest keeps these defaults.
 */
open class BaseDrinkModel : HBListItem, Serializable {

    var isSelected = false

    open val modelId: Int
        get() = getStableId().toInt()

    override fun titleRes(): Int = getSportTitleRes()

    open fun isEmpty(): Boolean = false

    open fun getStableId(): Long = getTypeId()

    open fun getTitleRes(): Int = getTypeTitleRes()

    open fun getSportTitleRes(): Int = R.string.empty

    open fun isOther(): Boolean = false

    open fun getTypeId(): Long = 0

    open fun getTypeTitleRes(): Int = R.string.empty
}
