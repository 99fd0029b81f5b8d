package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.theme.RaldenoComposeTheme

@Composable
fun DSPopUpBottomSheet(
    modifier: Modifier = Modifier,
    uiState: PopUpSheetState,
    isDismissible: Boolean,
    showPrimaryButton: Boolean = true,
    showSecondaryButton: Boolean = true,
    showCloseButton: Boolean = true,
    bottomSheetEvents: (BottomSheetEvent) -> Unit
) {
    RaldenoComposeTheme {
        // Arguments are positional, so their order must match the parameters of
        // PopUpSheetContent. showCloseButton comes before showSecondaryButton here; both are
        // Boolean, so a swap would still compile.
        PopUpSheetContent(
            modifier,
            isDismissible,
            showPrimaryButton,
            showCloseButton,
            showSecondaryButton,
            bottomSheetEvents,
            uiState
        )
    }
}
