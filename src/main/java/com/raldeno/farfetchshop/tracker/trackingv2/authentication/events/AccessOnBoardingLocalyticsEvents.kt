/*
 * Sends Access onboarding events through the Localytics base. The welcome and tier-unlocked screen
 * events both tag userBenefits and merge the model's shared fields, and only their event names
 * differ. The three button taps send just the tags that addMandatoryActions builds from a possibly
 * null model.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.authentication.events

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.models.AccessOnBoardingTrackingModel

import kotlin.jvm.JvmStatic

object AccessOnBoardingLocalyticsEvents : BaseLocalyticsEvents() {

    @JvmStatic
    fun dispatchAccessOnBoardingEvent(model: AccessOnBoardingTrackingModel){
        val tags = mutableMapOf<String, String>()
        // The same tag and merge are used in dispatchAccessOnBoardingUnlockedTierEvent, so changes
        // here should be mirrored there.
        tags.put("userBenefits", model.userBenefit.orNA())
        dispatch("Access OnBoarding - Welcome", tags.merge(model))
    }

    @JvmStatic
    fun dispatchAccessOnBoardingUnlockedTierEvent(model: AccessOnBoardingTrackingModel){
        val tags = mutableMapOf<String, String>()
        tags.put("userBenefits", model.userBenefit.orNA())
        dispatch("Access OnBoarding - Tier Unlocked", tags.merge(model))
    }

    @JvmStatic
    fun trackGetStartedAction(model: AccessOnBoardingTrackingModel?) {
        // The tap events add no tags of their own. Only the mandatory actions map is sent.
        dispatch(
            "Tap on Get Started button in Access onboarding welcome screen",
            mutableMapOf<String, String>().addMandatoryActions(model).map
        )
    }

    @JvmStatic
    fun trackLearnMoreAction(model: AccessOnBoardingTrackingModel?) {
        dispatch(
            "Tap on Learn More button in Access onboarding tier unlocked screen",
            mutableMapOf<String, String>().addMandatoryActions(model).map
        )
    }

    @JvmStatic
    fun trackShopNowAction(model: AccessOnBoardingTrackingModel?) {
        dispatch(
            "Tap on Shop Now button in Access onboarding tier unlocked screen",
            mutableMapOf<String, String>().addMandatoryActions(model).map
        )
    }
}
