package com.raldeno.appservice.order

/** The user's latest order items with a status to act on, such as an item waiting for a comment. */
data class OrderItems(val items: List<Item> = emptyList()) {
    data class Item(
        val orderId: String?,
        val itemId: String,
        val imageUrl: String? = null,
        val type: OrderType? = null,
    )
}
