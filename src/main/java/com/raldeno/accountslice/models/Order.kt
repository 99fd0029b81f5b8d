package com.raldeno.accountslice.models

import androidx.compose.runtime.State
import com.raldeno.appservice.order.OrderItems
import com.raldeno.appservice.order.OrderSummary

/** The order module: the latest [orders] and the items with a status to act on. */
data class Order(
    val orders: State<List<OrderSummary>?>,
    val statusItems: List<OrderStatusItem>?,
) : AccountItemModel {
    val orderCount: Int get() = orders.value?.size ?: 0

    data class OrderStatusItem(val item: OrderItems.Item) {
        companion object {
            fun from(item: OrderItems.Item) = OrderStatusItem(item)
        }
    }
}
