package com.raldeno.listingslice.plp.models

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/** One quick filter chip; its selection, visibility and text colour are observable state. */
class QuickFilterItem(val title: String, val type: QuickFilterType) {
    val isSelected: MutableState<Boolean> = mutableStateOf(false)
    val isVisible: MutableState<Boolean> = mutableStateOf(false)
    val textColor: MutableState<Color> = mutableStateOf(Color.Unspecified)

    fun setTextColor(color: Color) {
        textColor.value = color
    }
}
