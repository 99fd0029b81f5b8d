/*
 * Sends the Exclusive Designers and Categories event. A userBenefits entry, with orNA applied to
 * the model's value, is combined with the model through the inherited merge before dispatch.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.exclusive

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents

object ExploreExclusiveLocalyticsEvents : BaseLocalyticsEvents() {


    private const val eventName = "Exclusive Designers and Categories"

    @JvmStatic
    fun dispatchEvent(model: ExploreExclusiveTrackingModel) {
        val propertiesMap = merge(mutableMapOf<String, String>().apply {
            this["userBenefits"] = orNA(model.userBenefit)
        }, model)
        dispatch(eventName, propertiesMap)

    }

}
