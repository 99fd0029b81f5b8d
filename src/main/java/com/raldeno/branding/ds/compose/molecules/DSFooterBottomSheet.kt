/*
 * Two public composables forward button texts, styles and a BottomSheetEvent callback to
 * DSFooterBottomSheetHorizontalContent or DSFooterBottomSheetVerticalContent, each inside
 * RaldenoComposeTheme. A null secondButtonText is passed through unchanged, so the content
 * composables decide what a missing second button means.
 */
package com.raldeno.branding.ds.compose.molecules

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.styles.button.ButtonStyle

/**
 * Wraps the content in RaldenoComposeTheme so it gets the theme even when the caller sets none.
 * By default the first button uses the secondary style and the second uses the primary style.
 */
@Composable
fun DSFooterBottomSheetHorizontal(
    modifier: Modifier = Modifier,
    firstButtonText: String,
    secondButtonText: String? = null,
    firstButtonStyle: ButtonStyle = ButtonStyle.SecondaryButtonStyle(),
    secondButtonStyle: ButtonStyle = ButtonStyle.PrimaryButtonStyle(),
    enabled: Boolean = true,
    footerBottomSheetEvents: (BottomSheetEvent) -> Unit
) {
    RaldenoComposeTheme {
        // The public names are renamed here: firstButtonText becomes firstActionText and
        // secondButtonText becomes secondActionText. enabled defaults to true and is forwarded as
        // is.
        DSFooterBottomSheetHorizontalContent(
            modifier = modifier,
            firstActionText = firstButtonText,
            firstButtonStyle = firstButtonStyle,
            footerBottomSheetEvents = footerBottomSheetEvents,
            secondActionText = secondButtonText,
            enabled = enabled,
            secondButtonStyle = secondButtonStyle,
        )
    }
}

/**
 * Takes the same defaults as the horizontal variant and wraps its content in the theme the same
 * way, but it has no enabled parameter, so nothing about enabling is forwarded.
 */
@Composable
fun DSFooterBottomSheetVertical(
    modifier: Modifier = Modifier,
    firstButtonText: String,
    secondButtonText: String? = null,
    firstButtonStyle: ButtonStyle = ButtonStyle.SecondaryButtonStyle(),
    secondButtonStyle: ButtonStyle = ButtonStyle.PrimaryButtonStyle(),
    footerBottomSheetEvents: (BottomSheetEvent) -> Unit
) {
    RaldenoComposeTheme {
        DSFooterBottomSheetVerticalContent(
            modifier = modifier,
            firstActionText = firstButtonText,
            firstButtonStyle = firstButtonStyle,
            footerBottomSheetEvents = footerBottomSheetEvents,
            secondActionText = secondButtonText,
            secondButtonStyle = secondButtonStyle
        )
    }
}
