/*
 * Holds the colors, and an optional border, that a button uses in one state.
 */
package com.raldeno.branding.theme.styles.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color

data class ButtonStateStyle(
    val border: BorderStroke? = null,
    val backgroundColor: Color,
    val contentColor: Color
)
