/*
 * Shows a themed bottom sheet with a header, a map of titles to descriptions, one button text,
 * visibility flags and an event callback. It draws this by calling BestPriceBottomSheetContent
 * inside RaldenoComposeTheme.
 */
package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.theme.RaldenoComposeTheme

@Composable
fun DSPreOwnedConditionBottomSheet(
    modifier: Modifier = Modifier,
    isDismissible: Boolean,
    header: String,
    buttonText: String,
    titleDescriptionMap: HashMap<String, String>,
    showPrimaryButton: Boolean = true,
    showSecondaryButton: Boolean = true,
    showCloseButton: Boolean = true,
    bottomSheetEvents: (BottomSheetEvent) -> Unit
) {
    RaldenoComposeTheme {
        // Every argument is passed by name, so the close and secondary Boolean flags cannot be
        // swapped by mistake.
        BestPriceBottomSheetContent(
            modifier = modifier,
            isDismissible = isDismissible,
            showPrimaryButton = showPrimaryButton,
            showCloseButton = showCloseButton,
            showSecondaryButton = showSecondaryButton,
            bottomSheetEvents = bottomSheetEvents,
            header = header,
            titleDescriptionMap = titleDescriptionMap,
            buttonText = buttonText
        )
    }
}
