/*
 * Groups a price's text style, color and decoration; decoration defaults to None when omitted.
 */
package com.raldeno.branding.ds.compose.priceview

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextDecoration

data class PriceStyle(
    val textStyle: DSPriceTextStyle,
    val textDecoration: TextDecoration = TextDecoration.None,
    val color: Color
)
