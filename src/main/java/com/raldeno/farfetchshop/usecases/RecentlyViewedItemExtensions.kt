package com.raldeno.farfetchshop.usecases

import com.raldeno.farfetchshop.features.home.loaders.RecentlyViewedItem
import com.raldeno.marketingapi.models.recentlyviewed.RecentlyViewedProductDTO
import com.raldeno.sdk.models.search.ProductSummaryDTO

/**
 * Pairs [product] with its summary among these search results; a product the search did not
 * return gets an empty summary, which marks it as deleted.
 */
fun List<ProductSummaryDTO>.toRecentlyViewedProduct(product: RecentlyViewedProductDTO): RecentlyViewedItem =
    RecentlyViewedItem(product, firstOrNull { it.id.toLong() == product.productId } ?: ProductSummaryDTO())

/** True when the product is no longer found or the entry carries no valid product id. */
val RecentlyViewedItem.isDeletedOrInvalid: Boolean
    get() = recentlyViewed.productId <= 0 || productSummary.id.toLong() != recentlyViewed.productId
