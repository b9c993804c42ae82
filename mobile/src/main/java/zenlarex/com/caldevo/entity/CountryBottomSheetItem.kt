/*
 * A bottom-sheet row that carries dailyVolume alongside its position and string.
 */
package zenlarex.com.caldevo.entity

import com.shared.model.items.BottomSheetItem

class CountryBottomSheetItem(position: Int, stringResId: Int, val dailyVolume: Int) : BottomSheetItem(position, stringResId)
