package com.raldeno.farfetchshop.repository

import com.raldeno.data.model.order.OrderTrackerInfo
import com.raldeno.sdk.models.order.OrderItemDTO.OrderStatus

/** True while the tracked item's order has a status and is not yet delivered, cancelled or returned. */
val OrderTrackerInfo.isInProcess: Boolean
    get() = orderItem.orderStatus.let {
        it != null && it != OrderStatus.DELIVERED && it != OrderStatus.CANCELLED && it != OrderStatus.RETURNED
    }
