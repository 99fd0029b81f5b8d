/*
 * Flattens a ProductSummary into the fields a product cell shows. It picks fallbacks for the
 * thumbnail and brand name and formats the prices with the shared price helpers.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.product.ProductSummary
import com.raldeno.pandakit.utils.getPriceDiscountText
import com.raldeno.pandakit.utils.getPriceText

data class NewUserZoneProductModel(
        val productId: String,
        val merchantId: String?,
        var thumbnailURL: String?,
        var productName: String?,
        var brandName: String?,
        var priceText: CharSequence?,
        var priceDiscountText: CharSequence?,
) {
    /**
     * Throws if productSummary.id is null, because productId is non-null.
     */
    constructor(productSummary: ProductSummary) : this(
            productId = productSummary.id!!,
            merchantId = productSummary.merchantId,
            thumbnailURL = thumbnailUrlOf(productSummary),
            productName = productSummary.shortDescription,
            brandName = brandNameOf(productSummary),
            priceText = productSummary.getPriceText(),
            priceDiscountText = productSummary.getPriceDiscountText(),
    )
}

/**
 * A direct imageUrl wins; otherwise the image whose order is 1 is used, or null if none matches.
 */
private fun thumbnailUrlOf(item: ProductSummary): String? =
        item.imageUrl ?: item.images?.find { it.order == 1 }?.url


private fun brandNameOf(item: ProductSummary): String? = item.brandName ?: item.brand?.name
