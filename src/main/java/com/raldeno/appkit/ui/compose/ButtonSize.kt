/*
 * Gives three button sizes a height, text style and horizontal padding; L and M differ only in
 * height.
 */
package com.raldeno.appkit.ui.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ButtonSize(val height: Dp,val textStyle: androidx.compose.ui.text.TextStyle, val paddingHorizontal: Dp) {
    L(48.dp, TextStyle.button, Spacing_XS_PLUS),
    M(42.dp, TextStyle.button, Spacing_XS_PLUS),
    S(32.dp, TextStyle.button, Spacing_S)
}
