/*
 * Fixed sizing presets for buttons, each pairing a height with a text style and a horizontal
 * padding taken from shared theme values.
 */
package com.raldeno.appkit.ui.compose.view

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_XS_PLUS
import com.raldeno.appkit.ui.compose.textStyle

enum class ButtonStyle(val height: Dp, val textStyle: TextStyle, val paddingHorizontal: Dp) {
    L(
        height = 48.dp,
        textStyle = textStyle.buttonText,
        paddingHorizontal = Spacing_XS_PLUS
    ),
    M(
        height = 42.dp,
        textStyle = textStyle.buttonText,
        paddingHorizontal = Spacing_XS_PLUS
    ),
    /**
     * Smallest preset, and the only one that uses the small button text and Spacing_S padding; L
     * and M differ only in height.
     */
    S(
        height = 32.dp,
        textStyle = textStyle.smallButtonText,
        paddingHorizontal = Spacing_S
    )
}
