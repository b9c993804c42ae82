/*
 * A bottom-sheet row for the language choice, adding nothing to BottomSheetItem.
 */
package com.shared.model.items

class LanguageBottomSheetItem(position: Int, stringResId: Int) : BottomSheetItem(position, stringResId)
