/*
 * Turns an order item's status, possibly overridden by the state of its return, into one display
 * status with a timeline position, an icon and localized texts. Callers start from of(), which
 * runs fromOrderItem on the item and then lets any return status replace that result. The chosen
 * constant then yields its title, its icon and, through detailExplanation, a longer explanation.
 * The constants hold only resource ids; drawable and localizedString turn them into real resources
 * on each read. UNKNOWN catches unmapped item statuses and carries no text or icon.
 */
package com.raldeno.orderslice.models

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.order.Order
import com.raldeno.appservice.order.OrderReturn
import com.raldeno.orderslice.R

/**
 * Each constant pairs a string id, a timeline position and an icon id. Constants that omit iconRes
 * get the tick-circle default: ORDER_COLLECTED, REFUNDED, RETURN_CANCELLED, COMPLETED and
 * CANCELLED. UNKNOWN passes null explicitly.
 */
enum class MerchantOrderStatus(
    @StringRes val descriptionRes: Int?,
    val index: Int,
    @DrawableRes val iconRes: Int? = R.drawable.ic_tick_circle
) {

    REVIEWING(
        descriptionRes = R.string.order_order_detail_status_delivery_reviewing,
        index = 1,
        iconRes = R.drawable.ic_order_tracking_time
    ),
    PREPARING_ORDER(
        descriptionRes = R.string.order_order_detail_status_delivery_preparing,
        index = 2,
        iconRes = R.drawable.ic_box
    ),
    SHIPPED(
        descriptionRes = R.string.order_order_detail_status_delivery_shipped,
        index = 4,
        iconRes = R.drawable.ic_order_tracking_box_progress
    ),
    DELIVERED(
        descriptionRes = R.string.order_order_detail_status_delivery_delivered,
        index = 5,
        iconRes = R.drawable.ic_order_tracking_arrive
    ),
    SHIPPED_TO_PARTNER(
        descriptionRes = R.string.order_order_detail_status_delivery_shipped_to_partner,
        index = 3,
        iconRes = R.drawable.ic_box
    ),
    /**
     * Shares index 4 with SHIPPED, and ORDER_COLLECTED below shares 5 with DELIVERED, so order()
     * ranks the click-and-collect steps level with the matching delivery steps.
     */
    READY_TO_COLLECT(
        descriptionRes = R.string.order_order_detail_status_delivery_ready_to_collect,
        index = 4,
        iconRes = R.drawable.ic_box
    ),
    ORDER_COLLECTED(
        descriptionRes = R.string.order_order_detail_status_delivery_collected,
        index = 5
    ),
    RETURN_REQUEST(
        descriptionRes = R.string.order_order_detail_return_status_requested,
        index = 6,
        iconRes = R.drawable.ic_order_tracking_time
    ),
    RETURN_RETURNING(
        descriptionRes = R.string.order_order_detail_return_status_returning,
        index = 7,
        iconRes = R.drawable.ic_return_processing
    ),
    RETURNED(
        descriptionRes = R.string.order_order_detail_return_status_returned,
        index = 8,
        iconRes = R.drawable.ic_return_done
    ),
    REFUNDED(
        descriptionRes = R.string.order_order_detail_return_status_refunded,
        index = 9
    ),
    RETURN_REFUSED(
        descriptionRes = R.string.order_order_detail_return_status_refused,
        index = 11,
        iconRes = R.drawable.ic_cross_circle
    ),
    RETURN_CANCELLED(
        descriptionRes = R.string.order_order_detail_return_status_canceled,
        index = 12
    ),
    /**
     * The final states sit at 100 and above, after every return index.
     */
    COMPLETED(
        descriptionRes = R.string.order_order_detail_status_success,
        index = 100
    ),
    CANCELLED(
        descriptionRes = R.string.order_order_detail_status_cancel,
        index = 101
    ),
    UNKNOWN(
        descriptionRes = null,
        index = 102,
        iconRes = null
    );

    /**
     * Only REFUNDED swaps its descriptionRes for a combined returned-and-refunded string; every
     * other constant returns its own descriptionRes, which is null for UNKNOWN.
     */
    fun getStatusTextRes() = when (this) {
        REFUNDED -> R.string.order_order_detail_return_status_returned_and_refunded
        else -> descriptionRes
    }

    /** The position of this status in the timeline, its [index]. */
    fun order(): Int = index

    /** The status icon as a drawable, null when the status has none. */
    fun icon(): Drawable? = iconRes?.let { drawable(it) }

    /** The localized status text, null for UNKNOWN. */
    val title: String?
        get() = getStatusTextRes()?.let { localizedString(it) }

    companion object {
        /** The merchant has received the returned item. */
        val RETURN_ARRIVED get() = RETURNED

        /** The merchant is checking the returned item before the refund. */
        val RETURN_PROCESSING get() = RETURNED

        /**
         * Alias of REFUNDED; like the two aliases above it adds no constant, so a when over the
         * enum never sees it as a separate case.
         */
        val RETURN_REFUNDED get() = REFUNDED

        /** The item's status, overridden by the state of its return when it has one. */
        fun of(item: Order.Item, orderReturn: OrderReturn?): MerchantOrderStatus {
            // The item status is computed first because an accepted return still needs it to keep
            // a refund visible.
            val itemStatus = fromOrderItem(item)
            // When there is no return, or its status is null, the item status stands unchanged.
            return when (orderReturn?.status) {
                null -> itemStatus
                OrderReturn.Status.IN_TRANSIT -> RETURN_RETURNING
                // An accepted or partly accepted return shows RETURNED unless the item is already
                // refunded: an ORDER_REFUND item stays REFUNDED, while an ORDER_DELIVERED item
                // becomes RETURNED.
                OrderReturn.Status.ACCEPTED, OrderReturn.Status.PARTIAL_ACCEPTED ->
                    if (itemStatus == REFUNDED) REFUNDED else RETURN_ARRIVED
                // Refused and canceled returns map one to one; any other return status falls
                // through to RETURN_REQUEST.
                OrderReturn.Status.REFUSED -> RETURN_REFUSED
                OrderReturn.Status.CANCELED -> RETURN_CANCELLED
                else -> RETURN_REQUEST
            }
        }

        /** The explanation shown under the status title. */
        fun title(status: MerchantOrderStatus, returnId: String?, isPreOrder: Boolean) =
            status.detailExplanation(returnId, isPreOrder)

        /**
         * Returns a nullable String. The return statuses yield null when returnId is null, because
         * their texts embed the id, and CANCELLED and UNKNOWN have no explanation at all.
         */
        fun MerchantOrderStatus.detailExplanation(returnId: String?, isPreOrder: Boolean = false) =
            when (this) {
                // For a pre-order, REVIEWING and PREPARING_ORDER show the same confirming text, so
                // the two stages read alike until shipping.
                REVIEWING -> if (isPreOrder) {
                    localizedString(R.string.order_order_detail_status_preorder_confirming)
                } else {
                    localizedString(R.string.order_order_detail_status_guide_confirming)
                }

                PREPARING_ORDER -> if (isPreOrder) {
                    localizedString(R.string.order_order_detail_status_preorder_confirming)
                } else {
                    localizedString(R.string.order_order_detail_status_guide_preparing)
                }

                SHIPPED -> localizedString(R.string.order_order_detail_status_guide_delivering)
                // DELIVERED and COMPLETED share one text, so completion reads the same as delivery
                // here.
                DELIVERED,
                COMPLETED -> localizedString(R.string.order_order_detail_status_guide_delivered)

                // For example, returnId R1 fills the requested description with that id, while a
                // null returnId gives null instead of a text with an empty slot.
                RETURN_REQUEST -> returnId?.let {
                    localizedString(R.string.order_order_detail_return_status_requested_description, it)
                }

                RETURN_RETURNING -> returnId?.let {
                    localizedString(R.string.order_order_detail_return_status_returning_description, it)
                }

                RETURNED -> returnId?.let {
                    localizedString(R.string.order_order_detail_return_status_returned_description, it)
                }

                REFUNDED -> returnId?.let {
                    localizedString(R.string.order_order_detail_return_status_refunded_description, it)
                }

                RETURN_REFUSED -> returnId?.let {
                    localizedString(R.string.order_order_detail_return_status_refused_description, it)
                }

                RETURN_CANCELLED -> returnId?.let {
                    localizedString(R.string.order_order_detail_return_status_canceled_description, it)
                }

                // Click-and-collect statuses use neither returnId nor isPreOrder.
                READY_TO_COLLECT -> localizedString(R.string.order_order_detail_status_click_and_collect_ready_to_collect)
                ORDER_COLLECTED -> localizedString(R.string.order_order_detail_status_click_and_collect_collected)
                // SHIPPED_TO_PARTNER uses the click-and-collect reviewing text, not a shipping
                // one.
                SHIPPED_TO_PARTNER -> localizedString(R.string.order_order_detail_status_click_and_collect_reviewing)
                else -> null
            }

        /**
         * Maps the item's own status one to one, except that ORDER_CANCELED and OUT_OF_STOCK both
         * become CANCELLED; any status not listed becomes UNKNOWN.
         */
        fun fromOrderItem(item: Order.Item) = when (item.status) {
            Order.Item.Status.REVIEWING_ORDER -> REVIEWING
            Order.Item.Status.PROCESSING_ORDER -> PREPARING_ORDER
            Order.Item.Status.ORDER_SHIPPING -> SHIPPED
            Order.Item.Status.ORDER_CANCELED,
            Order.Item.Status.OUT_OF_STOCK -> CANCELLED

            Order.Item.Status.ORDER_DELIVERED -> DELIVERED
            Order.Item.Status.ORDER_COMPLETED -> COMPLETED
            Order.Item.Status.RETURN_REQUESTED -> RETURN_REQUEST
            Order.Item.Status.RETURN_RETURNING -> RETURN_RETURNING
            Order.Item.Status.ORDER_RETURNED -> RETURNED
            Order.Item.Status.ORDER_REFUND -> REFUNDED
            Order.Item.Status.RETURN_REFUSED -> RETURN_REFUSED
            Order.Item.Status.RETURN_CANCELLED -> RETURN_CANCELLED
            Order.Item.Status.READY_TO_COLLECT -> READY_TO_COLLECT
            Order.Item.Status.SHIPPED_TO_PARTNER -> SHIPPED_TO_PARTNER
            Order.Item.Status.ORDER_COLLECTED -> ORDER_COLLECTED
            else -> UNKNOWN
        }
    }
}
