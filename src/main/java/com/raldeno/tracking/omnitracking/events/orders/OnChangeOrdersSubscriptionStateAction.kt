/*
 * Page action recording a change to the push order-updates subscription, keyed to a view by
 * uniqueViewId.
 */
package com.raldeno.tracking.omnitracking.events.orders

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

/**
 * interactionType is a Boolean here, unlike the String in DidInteractWithOtpAction.
 */
class OnChangeOrdersSubscriptionStateAction(
    override var uniqueViewId: String,
    val interactionType: Boolean,
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.DID_SUBSCRIBE_PUSH_ORDER_UPDATES
) : PageAction()
