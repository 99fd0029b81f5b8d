package com.raldeno.branding.ds.compose.organisms.bottomsheets.events

/**
 * Represents link-related events in a bottom sheet.
 */
sealed interface LinkEvent : BottomSheetEvent {
    /** Triggered when a link is clicked in the bottom sheet. */
    data class LinkClick(val link: String) : LinkEvent
}
