package zenlarex.com.caldevo.entity

import com.shared.model.items.BottomSheetItem

/**
 * weight is the string resource of the system's weight unit.
 */
class MeasurementsUnitsBottomSheetItem(position: Int, stringResId: Int, val weight: Int) : BottomSheetItem(position, stringResId)
