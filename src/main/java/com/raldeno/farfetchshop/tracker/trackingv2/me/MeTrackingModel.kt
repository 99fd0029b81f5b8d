/*
 * Mutable holder for the tracking values of the "me" screen: the view type and optional subtype
 * and gender, order counts, a JSON list of orders, and flags for which screen options were chosen.
 * setOrdersInfo fills the three order fields from a list of orders, replacing any earlier values.
 */
package com.raldeno.farfetchshop.tracker.trackingv2.me

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.models.FFOrder
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldValues
import com.google.gson.JsonArray
import com.google.gson.JsonObject

data class MeTrackingModel(
    var viewType: OTFieldValues.ViewType,
    var viewSubType: OTFieldValues.ViewSubType? = null,

    var viewGender: OTFieldValues.ViewGender? = null,
    var activeOrders: Int = 0,
    var completedOrders: Int = 0,
    var ordersList: String? = null,
    var orderId: String? = null,
    var returnItems: Boolean = false,
    var changeShop: String? = null,
    var contactType: String? = null,
    var boutiquePartners: Boolean = false,
    var aboutFF: Boolean = false,
    var terms: Boolean = false,
    var faqs: Boolean = false,
    var signOut: Boolean = false

) : TrackingModel() {
    /**
     * Counts orders with status 0 as active and status 1 as completed. For statuses [0, 1, 2] this
     * gives activeOrders 1, completedOrders 1, and three JSON objects. An empty list gives 0, 0
     * and "[]".
     */
    fun setOrdersInfo(orders: List<FFOrder>) {

        var activeOrdersLocal = 0
        var completedOrdersLocal = 0
        var ordersJsonArray = JsonArray()

        for (order in orders) {

            var orderJsonObject = JsonObject()
            orderJsonObject.addProperty("checkoutOrderId", order.checkoutOrderId)

            // Any other status is counted nowhere, and its object carries no "status" property.
            if (order.orderStatus == 0) {
                activeOrdersLocal += 1
                orderJsonObject.addProperty("status", "active")
            } else if (order.orderStatus == 1) {
                completedOrdersLocal += 1
                orderJsonObject.addProperty("status", "complete")
            }

            // Every order is added, so the array can be longer than the sum of the two counts.
            ordersJsonArray.add(orderJsonObject)

        }

        // The counts are built in locals and assigned once, so a second call replaces the totals
        // instead of adding to them.
        activeOrders = activeOrdersLocal
        completedOrders = completedOrdersLocal
        ordersList = ordersJsonArray.toString()
    }
}
