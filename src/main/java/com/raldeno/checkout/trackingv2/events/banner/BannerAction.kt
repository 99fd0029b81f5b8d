/*
 * Records a tap on the how-it-works banner as a checkout page action; interactionType starts null
 * and is left for callers to fill in.
 */
package com.raldeno.checkout.trackingv2.events.banner

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers

class BannerAction(override var uniqueViewId: String) : FFCheckoutPageAction() {

    var interactionType: String? = null

    override val tid: OTActionTrackers.PageActionTracker =
        OTActionTrackers.PageActionTracker.DID_TAP_HOW_IT_WORKS_BANNER
}
