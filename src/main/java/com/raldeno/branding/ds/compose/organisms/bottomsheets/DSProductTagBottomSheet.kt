package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent
import com.raldeno.branding.theme.RaldenoComposeTheme

@Composable
fun DSProductTagBottomSheet(
    modifier: Modifier = Modifier,
    uiState: ProductTagSheetState,
    isDismissible: Boolean,
    showPrimaryButton: Boolean = true,
    showSecondaryButton: Boolean = true,
    showCloseButton: Boolean = true,
    bottomSheetEvents: (BottomSheetEvent) -> Unit,
    onPromoCodeTapped: (String) -> Unit
) {
    RaldenoComposeTheme {
        // Arguments are positional and must match the parameter order of
        // ProductTagSheetContent. The flags are all Boolean, so a reorder would still
        // compile.
        ProductTagSheetContent(
            modifier,
            isDismissible,
            showPrimaryButton,
            showCloseButton,
            showSecondaryButton,
            bottomSheetEvents,
            uiState,
            onPromoCodeTapped
        )
    }
}
