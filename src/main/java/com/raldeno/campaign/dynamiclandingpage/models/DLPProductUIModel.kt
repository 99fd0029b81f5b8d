package com.raldeno.campaign.dynamiclandingpage.models

import com.raldeno.appservice.product.ProductSummary

/** A recommended product row of a dynamic landing page, with its wish-list state. */
class DLPProductUIModel(
    val productSummary: ProductSummary,
    val moduleTitle: String? = null,
) : DynamicLandingPageUIModel(DLPViewType.PRODUCT) {
    val productId: String get() = productSummary.id

    var isInWishList: Boolean = false

    var isWishListed: Boolean
        get() = isInWishList
        set(value) { isInWishList = value }

    companion object {
        fun from(summary: ProductSummary) = DLPProductUIModel(summary)
    }
}
