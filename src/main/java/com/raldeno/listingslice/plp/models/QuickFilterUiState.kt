package com.raldeno.listingslice.plp.models

import androidx.compose.ui.graphics.Color

/** The quick filter bar: its chips in display order and the bar's gradient colours. */
data class QuickFilterUiState(
    val items: List<QuickFilterItem>,
    val gradientColors: List<Color>,
)
