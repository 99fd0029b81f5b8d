/*
 * Page action event for the non-returnable tag, identified by the view id and the integer product
 * id.
 */
package com.raldeno.checkout.trackingv2.events.confirmation

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class DidTapNonReturnableTagAction(
    override var uniqueViewId: String,
    val productId: Int
) : FFCheckoutPageAction() {
    /**
     * Fixed tracker id shared by every instance.
     */
    override val tid: PageActionTracker = PageActionTracker.DID_TAP_NON_RETURNABLE_TAG
}
