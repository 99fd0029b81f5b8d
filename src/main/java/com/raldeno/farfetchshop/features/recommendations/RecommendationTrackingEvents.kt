/*
 * Recommendation tracking events, each carrying its ProductSummary. The bottom-sheet interaction
 * also records its interaction type as a plain string.
 */
package com.raldeno.farfetchshop.features.recommendations

import com.raldeno.domainmodels.search.productSummary.ProductSummary

sealed class RecommendationTrackingEvents{
    class BestPriceBottomSheetInteraction(val product: ProductSummary, val interactionType: String) : RecommendationTrackingEvents()
    class OpenBestPriceBottomSheet(val product: ProductSummary) : RecommendationTrackingEvents()
}
