/*
 * Holds an order's estimated and actual delivery dates as text, either nullable.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels

class OrderTrackingUIModel(
    val estimatedDeliveryDate: String?,
    val deliveryDate: String?,
)
