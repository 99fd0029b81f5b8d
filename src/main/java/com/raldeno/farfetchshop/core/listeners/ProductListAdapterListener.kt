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
}
