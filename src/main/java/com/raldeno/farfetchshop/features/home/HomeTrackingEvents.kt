/*
 * Sealed set of home-screen tracking events that view holders pass to
 * HomeVHListener.trackVHInteraction. Swipe and tap variants wrap a ContentTrackingEvent. The
 * best-price variants carry the product.
 */
package com.raldeno.farfetchshop.features.home

import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.tracking.omnitracking.manager.content.events.ContentTrackingEvent
import com.raldeno.tracking.omnitracking.manager.content.models.ContentTrackingId

sealed class HomeTrackingEvents {
    data class SwipeForward(val swipeForwardInfo: ContentTrackingEvent.SwipeForwardTrackingEvent) :
        HomeTrackingEvents()

    data class SwipeBackward(val swipeBackwardInfo: ContentTrackingEvent.SwipeBackwardTrackingEvent) :
        HomeTrackingEvents()

    data class ContentModuleTapped(val tappedInformation: ContentTrackingEvent.ModuleTappedTrackingEvent) :
        HomeTrackingEvents()

    /** A child of a horizontal carousel was reached; tracked as a tap on that module. */
    data class HorizontalChildTapped(val moduleIdentification: ContentTrackingId, val childId: String) :
        HomeTrackingEvents() {
        /**
         * This is a getter, so each read builds a new tap event from the two constructor fields.
         * Because it is declared outside the constructor, it is left out of equals and hashCode.
         */
        val tappedInformation get() = ContentTrackingEvent.ModuleTappedTrackingEvent(moduleIdentification, childId)
    }

    data class OpenBestPriceBottomSheet(val moduleItem: FFHomeUnitProduct) : HomeTrackingEvents()

    data class BestPriceBottomSheetInteraction(
        val moduleItem: FFHomeUnitProduct,
        val interactionType: String,
    ) : HomeTrackingEvents()
}
