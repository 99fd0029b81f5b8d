/*
 * Holds the design system's named Compose colours as ARGB values. The themes' palettes draw on
 * text1, text2, brand1, background and error1. Several names share one value, such as brand1,
 * text1, content1 and icon1.
 */
package com.raldeno.branding.theme

import androidx.compose.ui.graphics.Color

object Colors {
    val brand1 = Color(0xFF222222)
    val brand2 = Color(0xFF727272)
    val brand3 = Color(0xFFB6B6B6)
    val brand4 = Color(0xFFE6E6E6)
    val brand5 = Color(0xFFF5F5F5)
    val brand6 = Color(0xFFFFFFFF)

    val sale1 = Color(0xFFE71D34)

    val text1 = Color(0xFF222222)
    val text2 = Color(0xFF727272)
    val text3 = Color(0xFFFFFFFF)
    val content1 = Color(0xFF222222)

    val background = Color(0xFFFFFFFF)
    val skeleton = Color(0xFFF5F5F5)
    /**
     * Only overlay and transparent have less than full alpha.
     */
    val overlay = Color(0x66222222)
    val dsScrimColorDark = Color(0xFFB6B6B6)
    val transparent = Color(0x00FFFFFF)

    val error1 = Color(0xFFC41429)
    val error2 = Color(0xFFFFEFF1)
    val success1 = Color(0xFF048273)
    val success2 = Color(0xFFEBF9F7)
    val warning1 = Color(0xFFFACA21)
    val warning2 = Color(0xFFFEEDB0)

    val icon1 = Color(0xFF222222)
    val icon2 = Color(0xFFFFFFFF)
}
