/*
 * Sends the do-not-sell screen's page event and its toggle event through the base class's
 * dispatch, under fixed event names.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.me.ccpa

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents

object MeDoNotSellInfoLocalyticsEvents : BaseLocalyticsEvents() {

    @JvmStatic
    fun dispatchEvent(model: MeDoNotSellInfoTrackingModel) {
        dispatch("Others Account", model)
    }

    @JvmStatic
    fun dispatchToggle(model: MeDoNotSellInfoTrackingModel, selected: Boolean) {
        val attributes = mutableMapOf<String, String>()
        attributes["interactionType"] = selected.toString()

        // "interactionType" holds "true" or "false". addMandatoryActions merges the model's
        // required attributes into the map before it is sent.
        dispatch("1506", addMandatoryActions(attributes, model).map)
    }
}
