/*
 * Groups one merchant's share of an order: ids, shipping and pre-order data, tags, an optional
 * allocation, and order items mapped to their products. Callers set the properties directly, and
 * addProduct fills the map, skipping any pair with a null side.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels

import com.raldeno.common.logging.AppLogger
import com.raldeno.sdk.models.merchants.MerchantDTO
import com.raldeno.sdk.models.order.OrderItemDTO
import com.raldeno.sdk.models.order.PreOrderInfoDTO
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.shipping.ShippingServiceDTO

class MerchantOrderModel(
    var merchant: MerchantDTO
) {
    var merchantOrderId = 0
    var merchantOrderCode: String? = ""
    var isClickAndCollect = false
    var products: MutableMap<OrderItemDTO, ProductDTO> = mutableMapOf()
    var shippingService: ShippingServiceDTO? = null
    var preOrderInfo: PreOrderInfoDTO? = null
    var isRaldenoOwned = false
    @JvmField
    var allocation: AllocationUIModel? = null
    var tags: List<OrderItemDTO.OrderTag>? = null

    fun addProduct(
        orderItem: OrderItemDTO?,
        product: ProductDTO?
    ) {
        if (orderItem == null || product == null) {
            AppLogger.tag(MerchantOrderModel::class.java)
                .w("Error adding product!")
            return
        }

        // An item equal to an existing key replaces the product stored for it.
        products[orderItem] = product
    }
}
