/*
 * Gives a divider's orientation. Horizontal and Vertical both take the base constructor's default
 * thickness and brand5 color.
 */
package com.raldeno.branding.ds.compose.organisms.dividers

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.raldeno.branding.theme.Colors
import com.raldeno.branding.theme.defaultThickness

sealed class DSDividerState(val thickness: Dp = defaultThickness, val color: Color = Colors.brand5) {
    data object Horizontal : DSDividerState()
    data object Vertical : DSDividerState()
}
