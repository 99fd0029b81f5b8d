/*
 * Exposes design system text styles and colours. Typography is built from the DSStylesSystem in
 * localDSStyle on each read during composition, while the colours are fixed Colors values.
 */
package com.raldeno.branding.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import com.raldeno.branding.theme.styles.DSStylesSystem

/** Typography and colours of the current design system theme. */
object DSTheme {

    val typography: Typography
        @Composable
        @ReadOnlyComposable
        get() = Typography(localDSStyle.current)

    val colors = Palette

    class Typography(styles: DSStylesSystem) {
        val title3: TextStyle = styles.dsTitleStyle
        val subTitle1: TextStyle = styles.dsKickerStyle
        val body1Strong: TextStyle = styles.dsBodyBoldStyle
        /**
         * body1Strong and body1Prominent both map to dsBodyBoldStyle, so they render the same.
         */
        val body1Prominent: TextStyle = styles.dsBodyBoldStyle
    }

    object Palette {
        val primary = Colors.text1
        val secondary = Colors.text2
    }
}
