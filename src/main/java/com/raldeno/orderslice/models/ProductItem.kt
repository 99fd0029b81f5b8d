/*
 * Holds a product row of an order card, built from an order summary item by `fromOrderItem`.
 * Whether the tracking cell is shown and whether tracking can open are both derived from the
 * stored fields.
 */
package com.raldeno.orderslice.models

import android.view.View
import androidx.annotation.DrawableRes
import com.raldeno.appservice.order.OrderSummary
import com.raldeno.orderslice.R
import com.raldeno.pandakit.uimodel.getExtraSmallImage

/** A product row of an order card, with the tracking cell of its shipment. */
data class ProductItem(
    val itemId: String,
    val imageUrl: String,
    val isPreOrder: Boolean,
    val title: String?,
    val subtitle: String?,
    val returnStatus: String?,
    val trackingId: String?,
    val trackingOrderId: String?,
    val trackingTitle: CharSequence?,
    @DrawableRes val trackingIcon: Int = R.drawable.ic_order_tracking_box_progress,
) {
    /**
     * Tracking opens only with a `trackingId`; `trackingOrderId` plays no part here.
     */
    val canTrack: Boolean get() = trackingId != null
    /**
     * A null, empty or whitespace-only title hides the cell; this is the case for an item without
     * a `statusName`.
     */
    val trackingVisibility: Int get() = if (trackingTitle.isNullOrBlank()) View.GONE else View.VISIBLE

    /**
     * With no `statusName` the tracking title is null. With a blank address the title is the
     * status alone. Otherwise a status S and an address A give S, a line break, then A.
     */
    companion object {
        /** The tracking cell shows the item status over the [address] it ships to. */
        fun fromOrderItem(item: OrderSummary.Item, address: String) = ProductItem(
            itemId = item.id,
            imageUrl = item.images.getExtraSmallImage(),
            isPreOrder = item.isPreOrder == true,
            title = item.brandName,
            subtitle = item.productName,
            returnStatus = item.returnStatus,
            trackingId = item.trackingId,
            trackingOrderId = item.trackingOrderId,
            trackingTitle = item.statusName?.let { status -> if (address.isBlank()) status else "$status\n$address" },
        )
    }
}
