package zenlarex.com.caldevo.entity

import com.shared.model.items.BottomSheetItem

/**
 * weight is the string resource of the settings row's text: the system's units of weight and height.
 */
class MeasurementsUnitsBottomSheetItem(position: Int, stringResId: Int, val weight: Int) : BottomSheetItem(position, stringResId)
