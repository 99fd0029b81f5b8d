package com.raldeno.farfetchshop.features.bag

import com.raldeno.domainmodels.search.productSummary.ProductSummary

/**
 * Sealed, so an exhaustive `when` over these events must handle all four cases.
 */
sealed class BagRecTrackingEvents {
    data object EndOfScroll : BagRecTrackingEvents()
    class OpenBestPriceBottomSheet(val product: ProductSummary) : BagRecTrackingEvents()
    class BestPriceBottomSheetInteraction(val product: ProductSummary, val interactionType: String) :
        BagRecTrackingEvents()

    class DismissBottomSheet(val interactionType: String) : BagRecTrackingEvents()
}
