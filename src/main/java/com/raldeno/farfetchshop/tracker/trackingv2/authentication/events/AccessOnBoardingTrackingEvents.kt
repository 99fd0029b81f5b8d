/*
 * Declares how the access on-boarding screen reports tracking: two events built from an
 * AccessOnBoardingTrackingModel, and three button actions that take a ready
 * FFTrackerActionsAttributes object instead of separate fields and a timestamp.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.AccessOnBoardingTrackingModel
import com.raldeno.tracking.constants.FFTrackerActionsAttributes

interface AccessOnBoardingTrackingEvents {
    fun dispatchAccessOnBoardingEvent(model: AccessOnBoardingTrackingModel)
    fun dispatchAccessOnBoardingUnlockedTierEvent(model: AccessOnBoardingTrackingModel)
    fun dispatchAccessOnBoardingShopNowAction(actionAttributes: FFTrackerActionsAttributes)
    fun dispatchAccessOnBoardingLearnMoreAction(actionAttributes: FFTrackerActionsAttributes)
    fun dispatchAccessOnBoardingGetStartedAction(actionAttributes: FFTrackerActionsAttributes)
}
