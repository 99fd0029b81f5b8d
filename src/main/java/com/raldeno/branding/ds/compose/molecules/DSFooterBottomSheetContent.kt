/*
 * Lays out a bottom sheet's footer buttons in a row or a column, turning taps into
 * BottomSheetEvent values for one shared callback. The first button is always present and sends
 * ButtonEvent.PrimaryButtonClick. The second appears only when its text is non-null and sends
 * ButtonEvent.SecondaryButtonClick. Only the horizontal layout takes an enabled flag, which it
 * applies to both buttons; the vertical one always draws them enabled.
 */
package com.raldeno.branding.ds.compose.molecules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.ButtonEvent
import com.raldeno.branding.theme.spacingC8
import com.raldeno.branding.theme.styles.button.ButtonStyle

/** The footer buttons of a sheet side by side; the first reports a primary click, the second a secondary one. */
@Composable
fun DSFooterBottomSheetHorizontalContent(
    modifier: Modifier = Modifier,
    firstActionText: String,
    firstButtonStyle: ButtonStyle,
    footerBottomSheetEvents: (BottomSheetEvent) -> Unit,
    secondActionText: String?,
    enabled: Boolean = true,
    secondButtonStyle: ButtonStyle,
) {
    Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(spacingC8)) {
        // Each button gets weight 1f, so one button fills the row and two split it in half.
        DSButtonContent(enabled, firstButtonStyle, Modifier.weight(1f), { footerBottomSheetEvents(ButtonEvent.PrimaryButtonClick) }, firstActionText)
        // A null secondActionText drops the second button, and secondButtonStyle then goes unused.
        secondActionText?.let {
            DSButtonContent(enabled, secondButtonStyle, Modifier.weight(1f), { footerBottomSheetEvents(ButtonEvent.SecondaryButtonClick) }, it)
        }
    }
}

/** The footer buttons of a sheet one above the other, reporting clicks as the horizontal footer does. */
@Composable
fun DSFooterBottomSheetVerticalContent(
    modifier: Modifier = Modifier,
    firstActionText: String,
    firstButtonStyle: ButtonStyle,
    footerBottomSheetEvents: (BottomSheetEvent) -> Unit,
    secondActionText: String?,
    secondButtonStyle: ButtonStyle,
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(spacingC8)) {
        // Full width here, so stacked buttons line up at the same width whatever their text.
        DSButtonContent(true, firstButtonStyle, Modifier.fillMaxWidth(), { footerBottomSheetEvents(ButtonEvent.PrimaryButtonClick) }, firstActionText)
        secondActionText?.let {
            // As in the row layout, the second button exists only for a non-null text.
            DSButtonContent(true, secondButtonStyle, Modifier.fillMaxWidth(), { footerBottomSheetEvents(ButtonEvent.SecondaryButtonClick) }, it)
        }
    }
}
