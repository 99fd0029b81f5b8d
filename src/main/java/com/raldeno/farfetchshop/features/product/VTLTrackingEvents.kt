/*
 * Closed set of events passed to trackVTLInteraction. Adding to the wishlist carries the item id,
 * sale and full unit prices, and currency; removing carries only the id. The bottom sheet events
 * carry the product summary, and interactions also carry a type string.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.domainmodels.search.productSummary.ProductSummary

sealed class VTLTrackingEvents {
    class VTLAddToWishlist(val itemId:Int, val unitSalePrice:Double,
                                val unitFullPrice: Double,
                                val priceCurrency:String): VTLTrackingEvents()
    class VTLRemoveFromWishlist(val itemId: Int): VTLTrackingEvents()
    class BestPriceBottomSheetInteraction(val product: ProductSummary, val interactionType: String): VTLTrackingEvents()
    class OpenBestPriceBottomSheet(val product: ProductSummary): VTLTrackingEvents()
}
