/*
 * Display model for one product card, built from a ProductSummary with missing values taken from
 * fallbacks; it sits in the zone list as a PRODUCT row.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.product.ProductSummary
import com.raldeno.pandakit.utils.getPriceDiscountText
import com.raldeno.pandakit.utils.getPriceText

data class ProductUIModel(
    val productId: String,
    val merchantId: String?,
    var thumbnailUrl: String?,
    var productName: String?,
    var brandName: String?,
    var priceText: CharSequence?,
    var priceDiscountText: CharSequence?
) : NewUserZoneUIModel(NewUserZoneViewType.PRODUCT) {
    /**
     * Declared in the body rather than the constructor, so equals, hashCode, toString and copy
     * ignore it.
     */
    var selected = false

    companion object {
        fun fromProductSummary(productSummary: ProductSummary): ProductUIModel {
            // A null id becomes an empty string; the brand name prefers brandName, then the nested
            // brand's name.
            return ProductUIModel(
                productId = productSummary.id ?: "",
                merchantId = productSummary.merchantId,
                // Falls back to the first image whose order is 1
                thumbnailUrl = productSummary.thumbnailUrl
                    ?: productSummary.images?.firstOrNull { it.order == 1 }?.url,
                productName = productSummary.name,
                brandName = productSummary.brandName ?: productSummary.brand?.name,
                priceText = productSummary.getPriceText(),
                priceDiscountText = productSummary.getPriceDiscountText()
            )
        }
    }
}
