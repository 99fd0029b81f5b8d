package com.raldeno.farfetchshop.features.product

/**
 * Wishlist taps on a recommended product, tracked as a recommendation.
 */
internal class RecommendationClickListener(private val fragment: ProductFragment) : (Int, Int, Double) -> Unit {
    override fun invoke(productId: Int, merchantId: Int, price: Double) {
        fragment.toggleWishlist(productId, merchantId, price, true, false)
    }
}
