/*
 * Holds formatted summary strings for the top of the order details, typed TOP_SUMMARY, with every
 * value already a String.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.components

import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType

data class TopSummaryUIModel(
    val totalQuantity: String,
    val orderCreatedDate: String,
    val orderId: String,
    val grandTotal: String
) : OrderDetailComponentUIModel(OrderDetailsViewType.TOP_SUMMARY)
