/*
 * A picker row whose label is carried as ready text in text, so titleRes gives only an empty
 * resource.
 */
package zenlarex.com.caldevo.entity

import com.hb.list.model.HBListItem
import com.zenlarex.R

/**
 * A number in a picker list (a weight, a height, a volume), shown as its ready text, e.g. "70 kg".
 */
class ValueModel(val value: Double, val text: String) : HBListItem {

    override fun titleRes(): Int = R.string.empty
}
