package com.raldeno.appservice.order

import com.raldeno.appservice.address.Address

/** Body of a return creation: which items of the order go back, why, and when they are picked up. */
data class OrderReturnRequest(
    val orderId: String,
    val merchantId: String,
    val userId: String,
    val returnItemCount: Int,
    val nonSkuItemCount: Int,
    val pickupAddress: Address?,
    val returnRequestItems: List<ReturnRequestItem>,
    val pickupSchedule: OrderReturn.PickupSchedule? = null,
)

data class ReturnRequestItem(
    val orderItemId: String,
    val productId: String,
    val reason: String,
    val comment: String,
    val attachments: List<String>? = null,
)
