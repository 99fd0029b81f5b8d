/*
 * Records subscribing to push order updates as a PageAction.
 */
package com.raldeno.checkout.trackingv2.events.orders

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class CheckoutOrdersSubscriptionEnabledAction(
    override var uniqueViewId: String,
    val interactionType: Boolean,
    override val tid: OTActionInterface = PageActionTracker.DID_SUBSCRIBE_PUSH_ORDER_UPDATES,
) : PageAction()
