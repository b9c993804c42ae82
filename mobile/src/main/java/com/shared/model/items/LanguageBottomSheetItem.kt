package com.shared.model.items

class LanguageBottomSheetItem(position: Int, stringResId: Int, val height: Int) : BottomSheetItem(position, stringResId)
