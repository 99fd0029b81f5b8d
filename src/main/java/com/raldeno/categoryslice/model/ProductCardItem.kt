/*
 * Product card display model, built from a ProductSummary by the companion conversion, with prices
 * formatted to zero fraction digits.
 */
package com.raldeno.categoryslice.model

import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.pandakit.utils.toPriceString

data class ProductCardItem(
    val productId: String,
    val merchantId: String? = null,
    var isInWishList: Boolean = false,
    var brandName: String?,
    var productName: String?,
    val imageUrl: String,
    val price: String?,
    val strikeThruPrice: String? = null
) {

    companion object {
        /**
         * A missing id becomes an empty string. The brand falls back from brandName to brand.name,
         * and the image falls back from imageUrl to the first image's url, then to empty. The
         * product name comes from shortDescription, and the strike-through price comes from
         * priceWithoutDiscount.
         */
        fun ProductSummary.convert(
            isInWishList: Boolean = false
        ): ProductCardItem {
            return ProductCardItem(
                id.orEmpty(),
                merchantId,
                isInWishList,
                brandName ?: brand?.name,
                shortDescription,
                imageUrl ?: images?.firstOrNull()?.url.orEmpty(),
                price?.price?.toPriceString(
                    fractionDigits = FractionDigits.ZERO
                ),
                price?.priceWithoutDiscount?.toPriceString(
                    fractionDigits = FractionDigits.ZERO
                )
            )
        }
    }
}
