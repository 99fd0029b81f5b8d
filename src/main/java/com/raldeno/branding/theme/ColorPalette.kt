package com.raldeno.branding.theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme

val lightColorPalette: ColorScheme = lightColorScheme(
    primary = Colors.text1,
    onPrimary = Colors.background,
    secondary = Colors.brand1,
    onSecondary = Colors.text2,
    background = Colors.background,
    onBackground = Colors.text1,
    error = Colors.error1,
)

/**
 * Shares the light palette's background and text colours. Only primary and onPrimary differ:
 * primary uses background instead of text1, and onPrimary uses text1 instead of background.
 */
val darkColorPalette: ColorScheme = darkColorScheme(
    primary = Colors.background,
    onPrimary = Colors.text1,
    secondary = Colors.brand1,
    onSecondary = Colors.text2,
    background = Colors.background,
    onBackground = Colors.text1,
    error = Colors.error1,
)
