/*
 * Defines the closed set of content-tracking events that handlers narrow and match on. Every case
 * except the load event carries a ContentTrackingId that identifies its module.
 */
package com.raldeno.tracking.omnitracking.manager.content.events

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId

sealed class ContentTrackingEvent {
    class LoadContentTrackingEvent : ContentTrackingEvent()
    class HalfSeenTrackingEvent(val moduleIdentification: ContentTrackingId) : ContentTrackingEvent()
    class SwipeForwardTrackingEvent(val moduleIdentification: ContentTrackingId) : ContentTrackingEvent()
    class SwipeBackwardTrackingEvent(val moduleIdentification: ContentTrackingId) : ContentTrackingEvent()

    class ModuleTappedTrackingEvent @JvmOverloads constructor(val moduleIdentification: ContentTrackingId, val childId: String = "") : ContentTrackingEvent()

    class WishlistTrackingEvent(
        val moduleIdentification: ContentTrackingId,
        val productId: Int,
        val interactionType: OTExtendedContract.WishListInteraction
    ) : ContentTrackingEvent()
}
