/*
 * Models one tracked interaction with the reward-credit explanation bottom sheet as a checkout
 * page action.
 */
package com.raldeno.checkout.trackingv2.events.creditsAndRewards

import com.raldeno.checkout.trackingv2.events.FFCheckoutPageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

class InteractWithRewardCreditExplanationBottomSheetAction(
    override var uniqueViewId: String,
    val interactionType: String,
    override val tid: OTActionInterface = PageActionTracker.INTERACT_WITH_REWARD_CREDIT_EXPLANATION_BOTTOM_SHEET,
) : FFCheckoutPageAction()
