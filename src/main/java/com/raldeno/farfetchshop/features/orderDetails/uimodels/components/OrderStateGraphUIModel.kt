/*
 * Carries the order state steps, status flags and current position for the component typed
 * ORDER_STATE.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.components

import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderStateUIModel

/**
 * The generated equals compares the item list, both flags and statusPosition.
 */
data class OrderStateGraphUIModel(
    val items: List<OrderStateUIModel>,
    val isOrderCancelled: Boolean,
    val isOrderCompleted: Boolean,
    val statusPosition: Int
) : OrderDetailComponentUIModel(OrderDetailsViewType.ORDER_STATE)
