/*
 * Page-action event for enabling notifications on an unavailable item; only uniqueViewId and the
 * payload need passing, since tid has a default.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * Here interactionType is a Boolean and productId may be null.
 */
class EnableNotificationsForUnavailableItemsPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_ENABLE_NOTIFICATIONS_FOR_UNAVAILABLE_PRODUCT,
    override var uniqueViewId: String,
    val hasError: Boolean,
    val interactionType: Boolean,
    val actionArea: String,
    val productId: Int?
) : PageAction()
