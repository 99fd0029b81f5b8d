/*
 * Wraps the list of detail components for an order, which is empty by default.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels

import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderDetailComponentUIModel

data class OrderDetailsUIModel(
    var componentList: List<OrderDetailComponentUIModel> = mutableListOf()
)
