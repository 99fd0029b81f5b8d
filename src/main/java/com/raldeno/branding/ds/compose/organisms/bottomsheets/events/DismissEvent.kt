package com.raldeno.branding.ds.compose.organisms.bottomsheets.events

/**
 * Represents dismiss-related events in a bottom sheet.
 */
sealed interface DismissEvent : BottomSheetEvent {
    /** Triggered when the bottom sheet is closed. */
    data object Close : DismissEvent
    /** Triggered when tapping outside the bottom sheet. */
    data object TapOutside : DismissEvent
}
