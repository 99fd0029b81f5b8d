/*
 * Turns a bag and its product summaries into the banner flags for the bag screen. The from
 * function walks each bag item once and finds its summary by product id. It asks the caller's
 * predicate whether that summary's labels mean final sale. The results build up three booleans,
 * which are then combined with the two feature flags.
 */
package com.raldeno.farfetchshop.features.bag.uimodels

import com.raldeno.domainmodels.bag.Bag
import com.raldeno.domainmodels.label.Label
import com.raldeno.domainmodels.product.Product

// Holds the flags that decide which banners are displayed on the bag screen
data class BagBannersViewModel(
    val showPreOrder: Boolean = false,
    val showFreeReturn: Boolean = false,
    val showNonReturnable: Boolean = false,
    val showPayback: Boolean = false
) {
    companion object {
        fun from(
            bag: Bag,
            productSummaries: List<Product>,
            isFinalSaleEnabled: Boolean,
            isPaybackEnabled: Boolean,
            onGetFinalSale: (labels: List<Label>) -> Boolean
        ): BagBannersViewModel {
            // No banner is shown when either the bag items or the product summaries are empty
            if (bag.items.isEmpty() || productSummaries.isEmpty()) return BagBannersViewModel()
            var hasPreOrder = false
            var hasFinalSale = false
            var hasNonFinalSale = false

            // Only available items count toward the final-sale and non-final-sale flags, but
            // pre-order is recorded for any item, available or not.
            bag.items.forEach { bagItem ->
                val productSummary = productSummaries.firstOrNull { it.productId == bagItem.productId }
                // An item with no matching summary passes an empty label list to the predicate.
                val productLabels = productSummary?.labels.orEmpty()
                val isFinalSale = onGetFinalSale.invoke(productLabels)
                if (bagItem.isAvailable()) {
                    if (isFinalSale) {
                        hasFinalSale = true
                    } else {
                        hasNonFinalSale = true
                    }
                }

                if (bagItem.fulfillmentInfo.isPreOrder) {
                    hasPreOrder = true
                }
            }

            // Free return shows unless some available item is final sale. Non-returnable needs a
            // mix: one final-sale and one regular available item with the flag on gives true,
            // while only final-sale items give false for both.
            return BagBannersViewModel(
                showPreOrder = hasPreOrder,
                showFreeReturn = !hasFinalSale,
                showNonReturnable = hasNonFinalSale && hasFinalSale && isFinalSaleEnabled,
                showPayback = isPaybackEnabled
            )
        }
    }
}
