/*
 * Sends Access Dashboard events through the Localytics base. The screen event tags the pending
 * flag and the user benefit, then merges the model's shared fields. Each click event starts from
 * an empty map, may add an actionArea, and passes the map with a possibly null model through
 * addMandatoryActions before dispatching its map.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.access

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents

import kotlin.jvm.JvmStatic

object AccessDashboardLocalyticsEvents : BaseLocalyticsEvents() {

    @JvmStatic
    fun dispatchEvent(model: AccessDashboardTrackingModel) {
        val tags = mutableMapOf<String, String>().apply {
            put("pending", model.pending.toString())
            put("userBenefits", model.userBenefit.orNA())
        }
        dispatch("Access Dashboard", tags.merge(model))
    }

    @JvmStatic
    fun trackTabClick(model: AccessDashboardTrackingModel?, tabName: String) {
        val tags = mutableMapOf<String, String>()
        // The tab or link name is the only tag specific to this event. The other tags come from
        // addMandatoryActions.
        tags.put("actionArea", tabName)
        dispatch("Tap on Access Dashboard Tabs", tags.addMandatoryActions(model).map)
    }

    @JvmStatic
    fun trackSeeMoreRewardsClick(model: AccessDashboardTrackingModel?) {
        val tags = mutableMapOf<String, String>()
        dispatch("See More Rewards", tags.addMandatoryActions(model).map)
    }

    @JvmStatic
    fun trackShopNewInClick(model: AccessDashboardTrackingModel?) {
        val tags = mutableMapOf<String, String>()
        dispatch("Shop New In", tags.addMandatoryActions(model).map)
    }

    @JvmStatic
    fun trackSupportLinkClick(model: AccessDashboardTrackingModel?, linkName: String) {
        val tags = mutableMapOf<String, String>()
        tags.put("actionArea", linkName)
        dispatch("Click on a Support link", tags.addMandatoryActions(model).map)
    }
}
