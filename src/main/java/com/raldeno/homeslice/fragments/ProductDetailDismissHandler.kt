/*
 * Adapts the product-detail dismiss callback to the home fragment. Every dismiss tracks a page
 * event, and both the visibility flag and the detail are ignored.
 */
package com.raldeno.homeslice.fragments

import com.raldeno.pandakit.recommendation.ProductDetail

class ProductDetailDismissHandler(private val fragment: HomeFragment) : (Boolean, ProductDetail) -> Unit {
    fun onProductDetailDismiss(isDetailVisible: Boolean, detail: ProductDetail) {
        fragment.trackPageEvent()
    }

    override operator fun invoke(isDetailVisible: Boolean, detail: ProductDetail) {
        onProductDetailDismiss(isDetailVisible, detail)
    }
}
