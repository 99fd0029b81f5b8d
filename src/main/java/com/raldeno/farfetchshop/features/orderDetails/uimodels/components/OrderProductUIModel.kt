/*
 * Holds one ordered product row for the order details list, and passes ORDER_PRODUCT to the base
 * constructor so the row can be told apart from the other components.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.components

import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.ui.image.ImageProvider

/**
 * Price and promotion each keep a raw number beside display text, and changing any var field after
 * creation changes equals and hashCode.
 */
data class OrderProductUIModel(
    val productId: Int,
    val label: String,
    val brandName: String,
    val productName: String,
    val size: String,
    var quantity: Int,
    var rawPrice: Double,
    var price: String,
    var rawPromotion: Double,
    var promotion: String,
    val images: List<ImageProvider>,
    val isFinalSale: Boolean,
    val creditReward: Double,
    var priceComponentList: List<PriceComponent> = emptyList()
) : OrderDetailComponentUIModel(OrderDetailsViewType.ORDER_PRODUCT)
