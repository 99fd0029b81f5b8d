package com.raldeno.branding.ds.compose.organisms.bottomsheets

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Waits for the promotion animation time, then restores the second button's text
 * if the button still shows the default copy text.
 */
suspend fun PopUpSecondButtonTextDelay(
    uiState: PopUpSheetState,
    secondButtonMutableText: MutableState<String>
) {
    // Takes milliseconds; if the coroutine is cancelled during the wait, the text is never
    // restored.
    delay(uiState.promotionAnimTime)
    // Only the default copy text is replaced, so text set by anything else during the wait is
    // kept.
    if (secondButtonMutableText.value == uiState.defaultCopyText) {
        secondButtonMutableText.value = uiState.secondButtonText
    }
}
