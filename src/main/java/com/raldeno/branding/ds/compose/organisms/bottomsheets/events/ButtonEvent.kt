package com.raldeno.branding.ds.compose.organisms.bottomsheets.events

/**
 * Represents button-related events in a bottom sheet.
 */
sealed interface ButtonEvent : BottomSheetEvent {
    /** Triggered when the primary button is clicked. */
    data object PrimaryButtonClick : ButtonEvent
    /** Triggered when the secondary button is clicked. */
    data object SecondaryButtonClick : ButtonEvent
}
