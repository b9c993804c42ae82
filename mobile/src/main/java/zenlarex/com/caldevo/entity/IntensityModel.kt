/*
 * Wraps an Intensity level as a serializable list item, and titleRes hands back whatever string
 * the level's stringRes getter returns.
 */
package zenlarex.com.caldevo.entity

import com.hb.list.model.HBListItem
import com.zenlarex.R
import java.io.Serializable

class IntensityModel(private val intensity: Intensity) : HBListItem, Serializable {

    override fun titleRes(): Int = intensity.stringRes

    enum class Intensity constructor(var type: Int) {

        /**
         * NONE carries -1 as its marker, and the real levels run from 0 to 2.
         */
        NONE(-1), LIGHT(0), MEDIUM(1), HARD(2);

        /**
         * Every level, NONE included, resolves to the same not-selected string.
         */
        val stringRes: Int
            get() = R.string.drink_record_activity_not_selected

        companion object
    }
}
