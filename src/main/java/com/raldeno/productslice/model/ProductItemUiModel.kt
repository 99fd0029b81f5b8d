/*
 * Flattens a ProductSummary into the fields a product tile shows, filling missing values from
 * fallbacks.
 */
package com.raldeno.productslice.model

import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.pandakit.utils.toPriceString

data class ProductItemUiModel(
    val productId: String,
    val merchantId: String?,
    var isInWishList: Boolean,
    var brandName: String?,
    var productName: String?,
    val imageUrl: String,
    val price: String?,
    val strikeThruPrice: String?,
) {
    companion object {
        fun fromProductSummary(
            productSummary: ProductSummary,
            inWishList: Boolean = false,
        ): ProductItemUiModel {
            return ProductItemUiModel(
                productId = productSummary.id ?: "",
                merchantId = productSummary.merchantId,
                isInWishList = inWishList,
                brandName = productSummary.brandName ?: productSummary.brand?.name,
                productName = productSummary.productName,
                imageUrl = productSummary.imageUrl ?: productSummary.images?.firstOrNull()?.url ?: "",
                price = productSummary.price?.price?.toPriceString(fractionDigits = FractionDigits.ZERO),
                strikeThruPrice = productSummary.price?.priceWithoutDiscount?.toPriceString(fractionDigits = FractionDigits.ZERO),
            )
        }
    }
}
