/*
 * Defines the line height for each text size role, with fixed defaults that apply to every locale
 * scale.
 */
package com.raldeno.branding.theme.fonts

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * With regular sizes, body text is 15.sp on a 20.sp line, and displayLarge is 38.sp on a 48.sp
 * line.
 */
@Immutable
data class DSLineHeights(
    val displayLarge: TextUnit = 48.sp,
    val display: TextUnit = 38.sp,
    val title: TextUnit = 28.sp,
    val editorial: TextUnit = 24.sp,
    val callout: TextUnit = 24.sp,
    val kicker: TextUnit = 20.sp,
    val body: TextUnit = 20.sp,
    val footnote: TextUnit = 17.sp,
)
