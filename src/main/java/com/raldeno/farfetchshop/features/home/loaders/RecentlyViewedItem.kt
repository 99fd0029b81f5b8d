/*
 * Pairs a recently viewed product record with its product summary as one home item.
 */
package com.raldeno.farfetchshop.features.home.loaders

import com.raldeno.marketingapi.models.recentlyviewed.RecentlyViewedProductDTO
import com.raldeno.sdk.models.search.ProductSummaryDTO

data class RecentlyViewedItem(val recentlyViewed: RecentlyViewedProductDTO, val productSummary: ProductSummaryDTO)
