/*
 * Tracks the wishlist subscriptions screen. createModel installs a fresh
 * WishlistSubscriptionsTrackingModel, dispatchEvent reports the page view, and the three track
 * methods report toggle taps. Because model is nullable, every read falls back to an empty string,
 * so events still go out with blank fields when no model exists.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.wishlist.subscriptions

import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher

class WishlistSubscriptionsTrackingDispatcher :
    BaseTrackingDispatcher<WishlistSubscriptionsTrackingModel>() {
    override fun createModel() {
        model = WishlistSubscriptionsTrackingModel()
    }

    override fun dispatchEvent() {
        // navigateAway is sent as the event's exit interaction. With a null model, all three
        // model-derived strings become "".
        WishlistSubscriptionsOmniEvents.dispatchWishlistSubscriptionsPageView(
            uniqueViewId(),
            model?.previousUniqueViewId ?: "",
            model?.navigateAway ?: "",
            model?.navigatedFrom ?: "",
            parentId(),
        )
    }

    /**
     * The enabling flag becomes the event's interactionType. With the default model, actionArea is
     * "wishlist".
     */
    fun trackEmailToggle(enabling: Boolean) {
        WishlistSubscriptionsOmniEvents.dispatchEmailToggle(
            uniqueViewId(),
            model?.actionArea ?: "",
            enabling,
        )
    }

    fun trackGeneralToggle(enabling: Boolean) {
        WishlistSubscriptionsOmniEvents.dispatchGeneralToggle(
            uniqueViewId(),
            model?.actionArea ?: "",
            enabling,
        )
    }

    fun trackPushToggle(enabling: Boolean) {
        WishlistSubscriptionsOmniEvents.dispatchPushToggle(
            uniqueViewId(),
            model?.actionArea ?: "",
            enabling,
        )
    }
}
