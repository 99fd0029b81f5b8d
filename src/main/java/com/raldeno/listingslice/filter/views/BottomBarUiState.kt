package com.raldeno.listingslice.filter.views

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Titles and enabled states of the filter's bottom buttons; the screen changes them in place.
 */
data class BottomBarUiState(
    val primaryTitle: MutableState<String> = mutableStateOf(""),
    val primaryEnabled: MutableState<Boolean> = mutableStateOf(true),
    val secondaryTitle: MutableState<String> = mutableStateOf(""),
    val secondaryEnabled: MutableState<Boolean> = mutableStateOf(true),
)
