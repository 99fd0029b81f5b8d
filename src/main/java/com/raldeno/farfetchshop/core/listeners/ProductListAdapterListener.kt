package com.raldeno.farfetchshop.core.listeners

import com.raldeno.branding.widgets.product.FFbProductComponent
import com.raldeno.domainmodels.search.productSummary.ProductSummary

/**
 * Callbacks raised by the product cells of a listing.
 */
interface ProductListAdapterListener {

    fun onItemClickListener(product: ProductSummary, cell: FFbProductComponent, position: Int)

    fun onWishListClickListener(position: Int, productSummary: ProductSummary, onWishlist: Boolean)

    fun trackVHInteraction(trackingEvent: PLPTrackingEvents)

    /** The wishlist icon of a cell was tapped; the icon state tells whether the product is on the wishlist. */
    fun onWishlistClick(product: ProductSummary, position: Int, cell: FFbProductComponent) =
        onWishListClickListener(position, product, cell.isWishlistIconSelected)

    /** Optional: the best-price logo of a cell was tapped, with the prices it stands for. */
    fun onBestPriceLogoClick(prices: Any?) {}
}
