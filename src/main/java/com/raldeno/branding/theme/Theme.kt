/*
 * Wraps content first in a provider that sets the layout direction and the DS style system from
 * the locale. It then wraps it in MaterialTheme, with the dark or light palette picked by
 * isInDarkTheme and the shared shapes.
 */
package com.raldeno.branding.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.intl.Locale
import com.raldeno.branding.theme.styles.DSStylesSystem

/**
 * Code with no enclosing RaldenoComposeTheme gets this default, built with a null locale.
 */
val localDSStyle: ProvidableCompositionLocal<DSStylesSystem> =
    compositionLocalOf { getDSTypography(null) }

@Composable
fun RaldenoComposeTheme(
    isInDarkTheme: Boolean = isSystemInDarkTheme(),
    locale: Locale? = Locale.current,
    content: @Composable () -> Unit
) {

    // The values are derived again on each recomposition from the locale passed in, which may be
    // null.
    CompositionLocalProvider(
        LocalLayoutDirection provides getTextDirection(locale),
        localDSStyle provides getDSTypography(locale)
    ) {
        MaterialTheme(
            colorScheme = if (isInDarkTheme) darkColorPalette else lightColorPalette,
            shapes = shapes,
            content = content
        )
    }
}
