/*
 * Defines the closed set of tracking events a dynamic highlights module can emit, each carrying
 * the identifiers needed for that interaction.
 */
package com.raldeno.dynamichighlights.tracking.events

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * Sealed, so the compiler can check a when over these events for exhaustiveness; only
 * LoadContentTrackingEvent carries no module id, holding a module state instead.
 */
sealed class DynamicHighlightTrackingEvent {
    data class LoadContentTrackingEvent(
        val moduleState: OTExtendedContract.ModuleState
    ) : DynamicHighlightTrackingEvent()

    data class HalfSeenTrackingEvent(
        val moduleId: String
    ) : DynamicHighlightTrackingEvent()

    data class ModuleTappedTrackingEvent(
        val moduleId: String,
        val childId: String
    ) : DynamicHighlightTrackingEvent()

    data class SwipeForwardTrackingEvent(
        val moduleId: String
    ) : DynamicHighlightTrackingEvent()

    data class SwipeBackwardTrackingEvent(
        val moduleId: String
    ) : DynamicHighlightTrackingEvent()
}
