package com.raldeno.farfetchshop.core.listeners

import com.raldeno.domainmodels.search.productSummary.ProductSummary

/**
 * Tracking events raised by product listing cells for their listener to report.
 */
sealed class PLPTrackingEvents {
    class OpenBestPriceBottomSheet(val product: ProductSummary) : PLPTrackingEvents()
    class BestPriceBottomSheetInteraction(val product: ProductSummary, val interactionType: String) : PLPTrackingEvents()
}
