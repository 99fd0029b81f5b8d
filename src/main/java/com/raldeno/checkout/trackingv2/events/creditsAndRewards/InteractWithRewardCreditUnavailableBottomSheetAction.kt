/*
 * Models one tracked interaction with the bottom sheet shown when reward credit is unavailable, as
 * a checkout page action.
 */
package com.raldeno.checkout.trackingv2.events.creditsAndRewards

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class InteractWithRewardCreditUnavailableBottomSheetAction(
    override var uniqueViewId: String,
    val interactionType: String,
    override val tid: OTActionInterface = PageActionTracker.INTERACT_WITH_REWARD_CREDIT_UNAVAILABLE_BOTTOM_SHEET,
) : FFCheckoutPageAction()
