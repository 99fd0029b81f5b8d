/*
 * Records a tap on the credits terms and conditions as a checkout page action.
 */
package com.raldeno.checkout.trackingv2.events.creditsAndRewards

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class TapCreditTermsAndConditionsAction(
    override var uniqueViewId: String,
) : FFCheckoutPageAction() {
    /**
     * Set in the body rather than the constructor, so no caller can change it.
     */
    override val tid: PageActionTracker = PageActionTracker.TAP_TERMS_AND_CONDITIONS_CREDITS
}
