/*
 * Maps an order item status to the localized text laid over its thumbnail. The `when` picks a
 * string resource for the cancelled status and the six return-related statuses. Every other status
 * yields null, and only a picked resource is passed to `localizedString`.
 */
package com.raldeno.orderslice.models

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.order.Order
import com.raldeno.orderslice.R

/** The text laid over an item's thumbnail for a cancelled or returned item; null for the others. */
fun Order.Item.Status.getThumbnailDesc(): String? = when (this) {
    Order.Item.Status.ORDER_CANCELED -> R.string.order_order_detail_status_cancel
    Order.Item.Status.RETURN_REQUESTED -> R.string.order_order_detail_return_status_requested
    Order.Item.Status.RETURN_RETURNING -> R.string.order_order_detail_return_status_returning
    Order.Item.Status.ORDER_RETURNED -> R.string.order_order_detail_return_status_returned
    Order.Item.Status.ORDER_REFUND -> R.string.order_order_detail_return_status_refunded
    Order.Item.Status.RETURN_REFUSED -> R.string.order_order_detail_return_status_refused
    Order.Item.Status.RETURN_CANCELLED -> R.string.order_order_detail_return_status_canceled
    else -> null
}?.let { localizedString(it) }
