/*
 * Wraps a gender as a list item titled by its string resource; fromType maps stored ints to
 * genders.
 */
package zenlarex.com.caldevo.entity

import com.hb.list.model.HBListItem
import com.zenlarex.R

class HumanModel(val type: Gender) : HBListItem {

    override fun titleRes(): Int = type.resId

    val gender: Gender
        get() = type

    enum class Gender(val type: Int, val resId: Int) {
        FEMALE(0, R.string.gender_female),
        MALE(1, R.string.gender_male),

        /**
         * Copies FEMALE's int and title, so an unknown int such as 5 is shown as female, though it
         * stays a separate entry.
         */
        DEFAULT_GENDER(FEMALE.type, FEMALE.resId);

        companion object {

            fun fromType(type: Int): Gender = when (type) {
                0 -> FEMALE
                1 -> MALE
                else -> DEFAULT_GENDER
            }
        }
    }
}
