/*
 * Sealed set of bag-screen tracking events for opening a best-price bottom sheet and interacting
 * with it, either for a recommended product or for an item in the bag.
 */
package com.raldeno.farfetchshop.features.bag.components

import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.search.productSummary.ProductSummary

sealed class BagTrackingEvents {
	class OpenRecommendationBestPriceBottomSheet(val product: ProductSummary) : BagTrackingEvents()
	class RecommendationBestPriceBottomSheetInteraction(val product: ProductSummary, val interactionType: String) : BagTrackingEvents()
	class OpenBestPriceBottomSheet(val bagItem: BagItem) : BagTrackingEvents()
	class BestPriceBottomSheetInteraction(val bagItem: BagItem, val interactionType: String) : BagTrackingEvents()
}
