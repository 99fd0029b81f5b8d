/*
 * Turns an ExploreNavTrackingModel into the Explore View event with tappedTerm, moduleType and
 * exclusiveDesignerOption.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.explore

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents

object ExploreNavTrackingEvents : BaseLocalyticsEvents() {

    private const val eventName = "Explore View"

    @JvmStatic
    fun dispatchEvent(model: ExploreNavTrackingModel) {
        dispatch(eventName, mutableMapOf<String, String>().apply {
            this["tappedTerm"] = orNA(model.tappedTerm)
            this["moduleType"] = orNA(model.moduleType)
            // This entry is always present as true or false, because isExclusive is non-null.
            this["exclusiveDesignerOption"] = model.isExclusive.toString()

        })

    }

}
