package com.raldeno.branding.ds.compose.organisms.bottomsheets.events

/**
 * Represents events that can occur in a bottom sheet.
 * This sealed interface provides a common type for all bottom sheet events.
 */
sealed interface BottomSheetEvent {
    companion object {
        val OnDismiss: BottomSheetEvent get() = DismissEvent.TapOutside
        val OnClose: BottomSheetEvent get() = DismissEvent.Close
    }
}
