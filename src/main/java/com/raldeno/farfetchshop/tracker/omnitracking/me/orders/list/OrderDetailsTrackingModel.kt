/*
 * Holds the orders list that goes with the order details page view; it stays empty until set.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.orders.list

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.tracking.omnitracking.events.me.orderdetails.OrdersListTracking

class OrderDetailsTrackingModel : TrackingModel() {
    var ordersList: List<OrdersListTracking> = listOf()
}
