/*
 * Maps an order, its optional return and an item's status to a display status. Each display status
 * carries a localized description, and UNKNOWN carries none. The labels are resolved once, when
 * the enum entries are first initialized.
 */
package com.raldeno.orderslice.models

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.order.Order
import com.raldeno.appservice.order.OrderReturn
import com.raldeno.orderslice.R

enum class ItemViewStatus(
    val statusDescription: String?
) {
    CANCELLED(localizedString(R.string.order_order_list_return_order_cancelled)),
    OUT_OF_STOCK(localizedString(R.string.order_order_detail_item_sold_out)),
    RETURNING(localizedString(R.string.order_order_detail_return_status_returning)),
    RETURNED(localizedString(R.string.order_order_detail_return_status_returned)),
    REFUNDED(localizedString(R.string.order_order_detail_return_status_refunded)),
    RETURN_REQUESTED(localizedString(R.string.order_order_detail_return_status_requested)),
    RETURN_CANCELLED(localizedString(R.string.order_order_detail_return_status_canceled)),
    RETURN_REFUSED(localizedString(R.string.order_order_detail_return_status_refused)),
    /**
     * Shares its label with OUT_OF_STOCK, so both look the same on screen.
     */
    CANCELLED_BY_OUT_OF_STOCK(localizedString(R.string.order_order_detail_item_sold_out)),
    UNKNOWN(null);
    
    companion object {
        /**
         * Derives the status shown for one order item.
         */
        fun generateItemViewStatus(
            orderStatus: Order.Status,
            returnStatus: OrderReturn.Status?,
            itemStatus: Order.Item.ItemStatus
        ): ItemViewStatus {
            // A non-null return status always takes precedence. In that branch the order status is
            // never read, and the item status only matters for accepted returns.
            return if (returnStatus != null)
                // The when has no else branch, so it must cover every return status.
                return when (returnStatus) {
                    OrderReturn.Status.CREATED,
                    OrderReturn.Status.NEED_PICKUP_SCHEDULE -> UNKNOWN
                    OrderReturn.Status.AWAITING_PICKUP -> RETURN_REQUESTED
                    OrderReturn.Status.IN_TRANSIT -> RETURNING
                    OrderReturn.Status.ACCEPTED,
                    OrderReturn.Status.PARTIAL_ACCEPTED -> if (itemStatus == Order.Item.ItemStatus.RETURN_WITH_SHIPPING_COST || itemStatus == Order.Item.ItemStatus.RETURN_WITHOUT_SHIPPING_COST)
                        REFUNDED
                    else
                        RETURNED
                    OrderReturn.Status.REFUSED -> RETURN_REFUSED
                    OrderReturn.Status.CANCELED -> RETURN_CANCELLED
                }
            else
                when (itemStatus) {
                    // An out-of-stock item gives OUT_OF_STOCK only when the whole order is
                    // cancelled. Any other order status gives CANCELLED_BY_OUT_OF_STOCK.
                    Order.Item.ItemStatus.OUT_OF_STOCK -> when (orderStatus) {
                        Order.Status.CANCELLED -> OUT_OF_STOCK
                        else -> CANCELLED_BY_OUT_OF_STOCK
                    }
                    // Every other item status without a return falls through to UNKNOWN.
                    Order.Item.ItemStatus.CANCELED -> CANCELLED
                    else -> UNKNOWN
                }
        }
    }
}
