/*
 * Builds the impression record of one outfit tile. A look image carries its URL as the content id,
 * and a product carries its id and prices.
 */
package com.raldeno.productslice.analytics

import com.raldeno.pandakit.analytics.GTVModel.SourceGroupDescription
import com.raldeno.pandakit.uimodel.ProductItemUiModel

/** A tile of the outfit module as its impression is reported: the look image ([contentId]) or a product. */
data class OutfitImageImpressionData(
    val contentId: String? = null,
    val productId: String? = null,
    val sourceGroupDescription: SourceGroupDescription,
    val originalPrice: String = "",
    val price: String = "",
) {
    companion object {
        /**
         * An image tile has no product id, and its prices stay empty strings.
         */
        fun fromOutfitImage(imageUrl: String) =
            OutfitImageImpressionData(contentId = imageUrl, sourceGroupDescription = SourceGroupDescription.CONTENT)

        /**
         * Prices are turned into text with toString, and the content id stays null.
         */
        fun fromProduct(product: ProductItemUiModel) = OutfitImageImpressionData(
            productId = product.productId,
            sourceGroupDescription = SourceGroupDescription.PDP,
            originalPrice = product.priceWithoutDiscount.toString(),
            price = product.price.toString(),
        )
    }
}
