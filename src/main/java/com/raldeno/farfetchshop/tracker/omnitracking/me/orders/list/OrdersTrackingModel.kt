/*
 * Turns order UI models into tracking entries for the orders list page views and keeps them in
 * ordersList, which stays null until setOrdersInfo runs.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.orders.list

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.farfetchshop.features.orderList.uiModels.OrderUIModel
import com.raldeno.tracking.omnitracking.events.me.orderdetails.OrdersListTracking

class OrdersTrackingModel : TrackingModel() {

    var ordersList: List<OrdersListTracking>? = null

    /**
     * Status code 0 maps to ACTIVE, 1 maps to COMPLETE, and any other code maps to NOT_MAPPED.
     */
    private fun getStatus(order: OrderUIModel): OrdersListTracking.Status {
        return when (order.orderStatus) {
            0 -> OrdersListTracking.Status.ACTIVE
            1 -> OrdersListTracking.Status.COMPLETE
            else -> OrdersListTracking.Status.NOT_MAPPED
        }
    }

    /**
     * Each call replaces the whole list, and an empty input gives an empty list rather than null.
     */
    fun setOrdersInfo(ordersUIModel: List<OrderUIModel>) {
        ordersList = ordersUIModel.map {
            OrdersListTracking(
                status = getStatus(it).value,
                checkoutOrderId = it.checkoutOrderId
            )
        }
    }
}
