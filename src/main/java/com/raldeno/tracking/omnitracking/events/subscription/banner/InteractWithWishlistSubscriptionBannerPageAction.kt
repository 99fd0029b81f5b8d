/*
 * Models the page-action event for an interaction with the wishlist subscription banner.
 */
package com.raldeno.tracking.omnitracking.events.subscription.banner

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * tid defaults to the wishlist banner tracker; dismiss has no default, so every instance must set
 * it.
 */
data class InteractWithWishlistSubscriptionBannerPageAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface =
        OTActionTrackers.PageActionTracker.DID_INTERACT_WITH_WISHLIST_SUBSCRIPTION_BANNER,
    val dismiss: Boolean
) : PageAction()
