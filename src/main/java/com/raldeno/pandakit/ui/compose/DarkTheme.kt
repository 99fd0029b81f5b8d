/*
 * Supplies a DarkTheme through a composition local, so descendants can read a foreground colour,
 * an optional image ColorFilter and optional Lottie dynamic properties. Outside any provider, the
 * default value gives text1 with no filter and no Lottie overrides. The LocalDarkTheme function
 * switches everything to fillBg tinting when it is enabled.
 */
package com.raldeno.pandakit.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.raldeno.appkit.ui.compose.fillBg
import com.raldeno.appkit.ui.compose.text1

/**
 * The constructor defaults give the fillBg colour but leave colorFilter and dynamicProperties
 * null, so callers wanting tints must pass them.
 */
data class DarkTheme(
    val onDarkColor: Color = fillBg,
    val colorFilter: ColorFilter? = null,
    val dynamicProperties: LottieDynamicProperties? = null,
)

/** How content is coloured here: normal text colours, or light ones inside an enabled [LocalDarkTheme] block. */
val LocalDarkTheme = staticCompositionLocalOf { DarkTheme(onDarkColor = text1) }

/** Draws [content] with light-on-dark colours (text, image tint and Lottie strokes) when [isDarkThemeEnabled]. */
@Composable
fun LocalDarkTheme(isDarkThemeEnabled: Boolean, content: @Composable () -> Unit) {
    // The disabled branch produces the same value as the local's default, so a disabled block
    // looks the same as having no block at all.
    val theme = if (isDarkThemeEnabled) {
        DarkTheme(
            colorFilter = ColorFilter.tint(fillBg),
            dynamicProperties = rememberLottieDynamicProperties(
                rememberLottieDynamicProperty(LottieProperty.COLOR_FILTER, SimpleColorFilter(fillBg.toArgb()), "**")
            ),
        )
    } else {
        DarkTheme(onDarkColor = text1)
    }
    CompositionLocalProvider(LocalDarkTheme provides theme, content = content)
}
