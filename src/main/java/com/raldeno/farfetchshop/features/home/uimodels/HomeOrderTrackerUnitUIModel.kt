/*
 * Home-screen unit holding order tracker entries and a notifications flag; hasOrders tells whether
 * any entries exist.
 */
package com.raldeno.farfetchshop.features.home.uimodels

import com.raldeno.data.model.order.OrderTrackerInfo

class HomeOrderTrackerUnitUIModel(
    var orders: List<OrderTrackerInfo> = emptyList(),
    var isOrdersNotificationsEnabled: Boolean = false
) : HomeUnitUIModel(unitId = "orderTrackerUnit") {

    fun hasOrders(): Boolean = orders.isNotEmpty()
}
