/*
 * Builds string attribute maps from a MeTrackingModel and passes each, with an event name, to the
 * inherited dispatch. The screen events (Me View, Order Listing, Order Detail) add their own keys
 * and then go through merge with the model. The tap and change-location events send only what
 * addMandatoryActions adds to an empty map. No state is shared, so call order does not matter.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.me

import com.raldeno.farfetchshop.tracker.trackingv2.BaseLocalyticsEvents

@Suppress("TooManyFunctions")
object MeLocalyticsEvents : BaseLocalyticsEvents() {

    @JvmStatic
    fun dispatchMeEvent(model: MeTrackingModel) {
        val map = mutableMapOf(
            "boutiquePartners" to orNA(model.boutiquePartners),
            "aboutFF" to orNA(model.aboutFF),
            "terms&conditions" to orNA(model.terms),
            "faqs" to orNA(model.faqs),
            "changeShop" to orNA(model.changeShop),
            "signOut" to orNA(model.signOut),
            "contactType" to orNA(model.contactType)
        )
        dispatch("Me View", merge(map, model))
    }

    @JvmStatic
    fun dispatchMeOrdersListEvent(model: MeTrackingModel) {
        val map = mutableMapOf<String, String>()
        // Counts are sent as text, so an activeOrders of 3 becomes "3".
        map["completedOrderCount"] = model.completedOrders.toString()
        map["activeOrderCount"] = model.activeOrders.toString()
        dispatch("Order Listing", merge(map, model))
    }

    @JvmStatic
    fun trackTappedAccess(model: MeTrackingModel) {
        dispatch("Tap on Access banner in Me Section", addMandatoryActions(mutableMapOf(), model).map)
    }

    @JvmStatic
    fun dispatchMeOrderDetailsEvent(model: MeTrackingModel) {
        val map = mutableMapOf<String, String>()
        map["orderId"] = orNA(model.orderId)
        map["returnItems"] = orNA(model.returnItems)

        // Unlike the other keys, which are always written through orNA, contactType is added only
        // when it is non-null.
        model.contactType?.let {
            map["contactType"] = it
        }

        dispatch("Order Detail", merge(map, model))
    }

    @JvmStatic
    fun trackChangeLocation(model: MeTrackingModel?) {
        dispatch("609", addMandatoryActions(mutableMapOf(), model).map)
    }
}
