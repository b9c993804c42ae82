package com.shared.model.items

/**
 * A row of a settings bottom sheet: its place in the sheet and its title.
 */
open class BottomSheetItem(val position: Int, val stringResId: Int)
