package com.raldeno.pandakit.picker

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/**
 * At 44.dp each, five option rows span 220.dp.
 */
private const val MAX_DISPLAY_OPTION_COUNT = 5

internal val optionItemHeight = 44.dp
internal val maskAligns = listOf(Alignment.TopCenter, Alignment.BottomCenter)

const val KEY_PICKER = "picker"
