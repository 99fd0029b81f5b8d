/*
 * Describes the checkout action of choosing a shipping option; it adds no fields and only reports
 * DID_SELECT_SHIPPING_OPTION as its tracker id.
 */
package com.raldeno.checkout.trackingv2.events.shipping

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class SelectDeliveryOptionAction : FFCheckoutPageAction() {
    override val tid: OTActionTrackers.PageActionTracker
        get() = OTActionTrackers.PageActionTracker.DID_SELECT_SHIPPING_OPTION
}
