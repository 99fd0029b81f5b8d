package com.raldeno.appservice.order

import com.raldeno.appservice.address.Address
import com.raldeno.appservice.bag.Bag
import com.raldeno.appservice.models.Image
import org.joda.time.DateTime
import java.io.Serializable

/** An order as listed in the order list: its card items, total and shipping address. */
data class OrderSummary(
    val id: String,
    val createdDate: DateTime? = null,
    val address: Address? = null,
    val items: List<Item>? = null,
    val itemCount: Int = 0,
    val currencyCode: String? = null,
    val totalPrice: Double? = null,
    val hasMoreActions: Boolean? = null,
) : Serializable {

    /** An item of the order card; [trackingId] is set once its shipment can be tracked. */
    data class Item(
        val id: String,
        val productId: String? = null,
        val brandName: String? = null,
        val productName: String? = null,
        val images: List<Image>? = null,
        val isPreOrder: Boolean? = null,
        val price: Bag.Price? = null,
        val statusName: String? = null,
        val returnStatus: String? = null,
        val trackingId: String? = null,
        val trackingOrderId: String? = null,
    ) : Serializable
}
