package com.raldeno.pandakit.ui.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

import com.airbnb.lottie.compose.LottieDynamicProperties
import com.raldeno.appkit.ui.compose.fillBg

/**
 * Defaults use fillBg as the on-dark colour and leave the filter and Lottie properties unset.
 */
data class DarkTheme(
    val onDarkColor: Color = fillBg,
    val colorFilter: ColorFilter? = null,
    val dynamicProperties: LottieDynamicProperties? = null,
)
