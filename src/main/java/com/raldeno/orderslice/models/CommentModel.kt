package com.raldeno.orderslice.models

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appservice.order.Order
import com.raldeno.appservice.order.OrderItemComments

/** Opens the comment page of an order item; [noteId] is the comment already left on it, if any. */
data class CommentModel(
    val orderId: String,
    val view: ViewStatus,
    val noteId: OrderItemComments? = null,
    val product: OrderItemBrief
) : Parameterized {
    val itemId: String get() = product.itemId

    enum class ViewStatus { BRIEF, DETAIL }

    /** What the comment page shows of the item. */
    data class OrderItemBrief(
        val itemId: String,
        val productId: String?,
        val brandName: String?,
        val productName: String?,
        val imageUrl: String?
    ) {
        companion object {
            fun from(item: Order.Item) =
                OrderItemBrief(item.id, item.productId, item.brandName, item.productName, item.images?.firstOrNull()?.url)
        }
    }
}
