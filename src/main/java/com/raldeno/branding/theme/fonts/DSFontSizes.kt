/*
 * Declares the eight text size roles that every locale scale fills in.
 */
package com.raldeno.branding.theme.fonts

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.TextUnit

/**
 * Immutable lets Compose treat instances as stable and skip recomposition when an equal scale is
 * passed again.
 */
@Immutable
data class DSFontSizes(
    val displayLarge: TextUnit,
    val display: TextUnit,
    val title: TextUnit,
    val editorial: TextUnit,
    val callout: TextUnit,
    val kicker: TextUnit,
    val body: TextUnit,
    val footnote: TextUnit,
)
