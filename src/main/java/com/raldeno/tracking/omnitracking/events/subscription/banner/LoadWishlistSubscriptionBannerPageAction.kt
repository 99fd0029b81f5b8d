/*
 * Models a PageAction event carrying only the view id, with the tracker defaulting to
 * DID_LOAD_WISHLIST_SUBSCRIPTION_BANNER.
 */
package com.raldeno.tracking.omnitracking.events.subscription.banner

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Unlike its sibling banner events, it has no action area.
 */
data class LoadWishlistSubscriptionBannerPageAction(
    override var uniqueViewId: String,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_LOAD_WISHLIST_SUBSCRIPTION_BANNER
) : PageAction()
