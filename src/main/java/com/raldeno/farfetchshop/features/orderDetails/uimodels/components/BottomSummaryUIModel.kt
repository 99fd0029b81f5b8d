/*
 * Holds the order identifiers, shipping address and totals for the bottom-summary row of the
 * order-details list, with every amount and count already formatted as a String.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.components

import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType

/**
 * As a data class, equals, hashCode and copy cover only these ten fields; the inherited viewType
 * is always BOTTOM_SUMMARY.
 */
data class BottomSummaryUIModel (val orderId:String,
                                 val orderCreatedDate:String,
                                 val shippingAddress:String,
                                 val totalQuantity:String,
                                 val subTotal:String,
                                 val shippingFee:String,
                                 val totalDomesticTaxes:String,
                                 val totalDiscount:String,
                                 val credit:String,
                                 val grandTotal:String ) :
    OrderDetailComponentUIModel(OrderDetailsViewType.BOTTOM_SUMMARY)
