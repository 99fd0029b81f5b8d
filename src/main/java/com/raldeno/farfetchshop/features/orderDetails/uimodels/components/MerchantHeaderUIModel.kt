/*
 * Holds the per-merchant header data for an order-details list, tagged with the MERCHANT_HEADER
 * view type.
 */
package com.raldeno.farfetchshop.features.orderDetails.uimodels.components

import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.sdk.models.order.OrderItemDTO

/**
 * merchantOrderCode, sellerId and tags may be null; tags defaults to null and uses the SDK's
 * OrderTag type directly.
 */
data class MerchantHeaderUIModel(
    val merchantId: Int,
    val merchantOrderCode: String?,
    val sellerId: String?,
    val edd: String,
    val countryId: Int,
    val countryName: String,
    val merchantName: String,
    val sellerDisplayName: String,
    val showOwnedByTenant: Boolean,
    val tags: List<OrderItemDTO.OrderTag>? = null
) : OrderDetailComponentUIModel(OrderDetailsViewType.MERCHANT_HEADER)
