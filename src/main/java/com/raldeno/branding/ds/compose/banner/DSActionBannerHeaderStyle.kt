/*
 * Wraps a banner header's text style in one of two sealed variants, built from the current
 * design-system style: default uses the title style and small uses the kicker style.
 */
package com.raldeno.branding.ds.compose.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.raldeno.branding.theme.localDSStyle

sealed class DSActionBannerHeaderStyle(private val textStyle: TextStyle) {

    companion object {
        @Composable
        fun default(): DefaultHeaderStyle =
            DefaultHeaderStyle(
                style = localDSStyle.current.dsTitleStyle,
            )

        @Composable
        fun small(): SmallHeaderStyle =
            SmallHeaderStyle(
                style = localDSStyle.current.dsKickerStyle,
            )
    }

    /**
     * Each variant overrides this with its own constructor property, which holds the same value it
     * passed up as textStyle.
     */
    open val style: TextStyle
        get() = textStyle

    data class DefaultHeaderStyle(override val style: TextStyle) : DSActionBannerHeaderStyle(style)

    data class SmallHeaderStyle(override val style: TextStyle) : DSActionBannerHeaderStyle(style)
}
