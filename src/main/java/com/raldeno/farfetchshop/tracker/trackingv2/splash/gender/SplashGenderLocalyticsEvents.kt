/*
 * Reports the onboarding gender view to Localytics. GenderUtils converts the model's gender id
 * into a string stored under "selectedGender". That map is merged with the model before dispatch.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.splash.gender

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents
import com.raldeno.farfetchshop.utils.GenderUtils

object SplashGenderLocalyticsEvents : BaseLocalyticsEvents() {

    @JvmStatic
    fun sendEvent(model: SplashGenderTrackingModel) = model.run {
        val attributes = LinkedHashMap<String, String>()
        val genderId = GenderUtils.getGenderFromId(gender)
        attributes["selectedGender"] = genderId
        dispatch("Onboarding Gender View", attributes.merge(model))
    }
}
