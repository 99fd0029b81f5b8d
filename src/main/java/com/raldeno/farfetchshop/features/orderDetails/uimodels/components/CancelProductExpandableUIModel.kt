/*
 * Marks the cancel-order row of the order-details list and carries only whether the order is a
 * pre-order.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.components

import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType

data class CancelProductExpandableUIModel(
    val preOrder: Boolean
) :
    OrderDetailComponentUIModel(OrderDetailsViewType.CANCEL_ORDER)
