/*
 * Wraps NonReturnablesSheetContent in RaldenoComposeTheme and passes it the caller's title,
 * description, button texts, visibility flags and event callback unchanged. It also provides a
 * small composable that draws one string in the design-system body style.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.theme.RaldenoComposeTheme
import com.raldeno.branding.theme.LocalDSStyle

@Composable
fun DSNonReturnableContent(text: String) {
    // The style comes from LocalDSStyle, so the text follows whatever body style the nearest
    // provider supplies.
    Text(text = text, style = LocalDSStyle.current.dsBodyStyle)
}

@Composable
fun DSNonReturnablesBottomSheet(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    primaryButtonText: String,
    secondaryButtonText: String,
    isDismissible: Boolean,
    showPrimaryButton: Boolean = true,
    showSecondaryButton: Boolean = true,
    showCloseButton: Boolean = true,
    bottomSheetEvents: (BottomSheetEvent) -> Unit
) {
    // Because the sheet applies the theme itself, callers do not need to wrap it in
    // RaldenoComposeTheme.
    RaldenoComposeTheme {
        // The Boolean flags are passed by name, so their order here can differ from the parameter
        // list without mixing them up.
        NonReturnablesSheetContent(
            modifier = modifier,
            isDismissible = isDismissible,
            showPrimaryButton = showPrimaryButton,
            showCloseButton = showCloseButton,
            showSecondaryButton = showSecondaryButton,
            bottomSheetEvents = bottomSheetEvents,
            title = title,
            description = description,
            primaryButtonText = primaryButtonText,
            secondaryButtonText = secondaryButtonText
        )
    }
}
