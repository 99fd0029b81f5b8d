/*
 * Immutable value holder bundling a horizontal alignment, a line count, a Dp space and a last-line
 * fraction.
 */
package com.raldeno.pandakit.ui.compose

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Dp

data class MultiLinePlaceholderInfo(
    val horizontalAlignment: Alignment.Horizontal,
    val lineCount: Int,
    val space: Dp,
    val lastLineFraction: Float,
)
