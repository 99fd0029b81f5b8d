/*
 * Models a tap on the Prop 65 banner as a checkout page action holding only its view id, tagged
 * DID_TAP_PROP_65_BANNER.
 */
package com.raldeno.checkout.trackingv2.events.checkoutSummary

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class TapProp65Action(
    override var uniqueViewId: String,
) : FFCheckoutPageAction() {

    override val tid: OTActionTrackers.PageActionTracker =
        OTActionTrackers.PageActionTracker.DID_TAP_PROP_65_BANNER
}
