/*
 * A NOTIFY_ORDERS row with no data of its own; as a plain class, separate instances compare by
 * identity and are never equal.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.components

import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType

class OrderNotifyUIModel :
    OrderDetailComponentUIModel(OrderDetailsViewType.NOTIFY_ORDERS)
