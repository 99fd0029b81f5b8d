/*
 * Maps a recommendation ProductDetail into the flat display fields a product card needs. Selection
 * and a custom label are kept as mutable state outside the data-class identity.
 */
package com.raldeno.listingslice.plp.models

import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.formatToString
import com.raldeno.appkit.utils.numberFormat
import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.pandakit.utils.ProductUtil

data class ProductUiModel(
    val brandName: String?,
    val priceDiscountText: String?,
    val thumbnailImageUrl: String?,
    val productTag: String?,
    val productName: String?,
    val productId: String,
) {
    /**
     * Declared in the body, so neither selected nor customLabel takes part in equals, hashCode or
     * copy.
     */
    var selected = false
    var customLabel: String? = null
    companion object {
        /**
         * Returns null when the detail has no productSummary. Otherwise it fills each field with
         * fallbacks.
         */
        fun fromProductDetail(productDetail: ProductDetail): ProductUiModel? = productDetail.productSummary?.let { product ->
            val brandName = product.brandName ?: product.brand?.name

            // A missing price formats as 0, so priceDiscountText is never null from this factory.
            // ZERO fraction digits drop decimals in the locale's number format.
            val price = LocaleUtil.locale.numberFormat().formatToString(
                product.price?.price ?: 0.0,
                FractionDigits.ZERO
            ).toString()

            // Falls back to the first image's url, giving null when both are missing or the list
            // is empty.
            val image =
                product.thumbnailUrl ?: product.images?.firstOrNull()?.url

            val label = ProductUtil.displayLabel(product.labels)

            val productName = product.name

            // productId is non-null, so a missing id becomes an empty string through orEmpty.
            ProductUiModel(
                brandName = brandName,
                priceDiscountText = price,
                thumbnailImageUrl = image,
                productTag = label,
                productName = productName,
                productId = product.id.orEmpty()
            )

        }
    }
}
