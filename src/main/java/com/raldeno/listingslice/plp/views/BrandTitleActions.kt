package com.raldeno.listingslice.plp.views

/**
 * Callbacks from the brand title view, keyed by brand id.
 */
internal interface BrandTitleActions {
    /**
     * Click the brand
     */
    fun onBrandClick(brandId: String)

    /**
     * Callback when the expand status changes
     */
    fun onBrandExpandChanged(brandId: String, expand: Boolean)

    fun onOffsetChanged(offsetX: Float)
}
