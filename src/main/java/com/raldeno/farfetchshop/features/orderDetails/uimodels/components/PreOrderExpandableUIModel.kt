/*
 * Wraps one pre-order text for the expandable row typed PRE_ORDER.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.components

import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType

data class PreOrderExpandableUIModel(
    val preOrder: String
) : OrderDetailComponentUIModel(OrderDetailsViewType.PRE_ORDER)
