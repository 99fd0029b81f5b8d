/*
 * Builds the size-selector tracking payload for a product from a pair of a scale identifier and
 * its size list, plus the index of the selected size. The per-size lists (size ids, prices, stock,
 * merchant ids, credit flags and credit values) cover every size in the list, while the
 * single-size fields come from the selected entry alone. The scale identifier is reused as both
 * the creation scale and the viewed scale in the value block.
 */
package com.raldeno.tracking.mappers

import com.raldeno.common.extensions.toStringWithoutEdges
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.product.SizePredictions
import com.raldeno.tracking.models.sizeSelector.OpenSizeSelectorTracking
import com.raldeno.tracking.models.values.PDPTrackingValue
import com.raldeno.tracking.utils.toNotInvalidInt

fun Product.toOpenSizeSelector(
    sizeSelectorSizes: Pair<String, List<ProductSizeModel>>,
    sizePosition: Int,
    sizePrediction: SizePredictions? = null,
): OpenSizeSelectorTracking {
    // A negative sizePosition means no size is selected, so every single-size field below becomes
    // null; a non-negative index past the end of the list throws IndexOutOfBoundsException.
    val productSizeModel = if (sizePosition >= 0) sizeSelectorSizes.second[sizePosition] else null

    val variantId = sizeSelectorSizes.first
    // With no prediction the left side is null and never equals an Int, so recommendedSize is
    // false; with a prediction of order 2 and sizePosition 2 it is true.
    val isPredictedSize = sizePrediction?.order == sizePosition

    // Sizes without a price count as one distinct value, so the prices [100, null] set
    // hasDifferentPrices. A merchantId is sent only when it is positive.
    return OpenSizeSelectorTracking(
        productId = productId,
        sizesAvailable = sizeSelectorSizes.second
            .map { it.sizeAttr.sizeId }
            .toStringWithoutEdges(),
        itemPriceList = sizeSelectorSizes.second
            .map { it.getPreferredMerchantSizePrice()?.priceWithoutPromotion?.toInt() }
            .toStringWithoutEdges(),
        itemSalePriceList = sizeSelectorSizes.second
            .map { it.getPreferredMerchantSizePrice()?.priceInclTaxes?.toInt() }
            .toStringWithoutEdges(),
        itemStockList = sizeSelectorSizes.second
            .map { it.quantityMap.values.sum() }
            .toStringWithoutEdges(),
        itemStoreList = sizeSelectorSizes.second
            .map { it.preferredMerchantId.toNotInvalidInt() }
            .toStringWithoutEdges(),
        itemSize = productSizeModel?.sizeAttr?.sizeId,
        storeId = if ((productSizeModel?.preferredMerchantId ?: 0) > 0) productSizeModel?.preferredMerchantId else null,
        totalStock = productSizeModel?.quantityMap?.values?.sum(),
        unitFullPrice = productSizeModel?.getPreferredMerchantSizePrice()?.priceWithoutPromotion,
        unitSalePrice = productSizeModel?.getPreferredMerchantSizePrice()?.priceInclTaxes,
        value = PDPTrackingValue.OpenCloseSizeDropdownValue(
            hasDifferentPrices = sizeSelectorSizes
                .second
                .map { it.getPreferredMerchantSizePrice()?.priceInclTaxes }
                .distinct()
                .count() > 1,
            productCreationScale = variantId,
            sizeScaleViewed = variantId,
            recommendedSize = isPredictedSize,
            productsDetails = PDPTrackingValue.OpenCloseSizeDropdownValue.ProductDetails(
                elegibleCredit = sizeSelectorSizes.second
                    .map { size ->
                        size.getPreferredMerchantSizePrice()?.let {
                            // When the price has promotions, the first promotion's credit reward
                            // is used instead of the price's own, and a size with no preferred
                            // merchant price counts as 0.0, so its flag is false.
                            if (!it.promotions.isNullOrEmpty()) {
                                it.promotions?.firstOrNull()?.creditReward ?: 0.0
                            } else it.creditReward
                        } ?: 0.0
                    }
                    .map { creditReward -> creditReward > 0.0 }
                    .toString(),
                creditRewardValue = sizeSelectorSizes.second
                    .map { size ->
                        size.getPreferredMerchantSizePrice()?.let {
                            // Same choice as the flags above, but each reward is truncated to Int
                            // first, so 0.7 becomes 0 and its flag above can be true while this
                            // value is 0; negative results are raised to 0 by coerceAtLeast.
                            if (!it.promotions.isNullOrEmpty()) {
                                it.promotions?.firstOrNull()?.creditReward?.toInt() ?: 0
                            } else it.creditReward.toInt()
                        } ?: 0
                    }
                    .map { creditReward -> creditReward.coerceAtLeast(0) }
                    .toString()
            )
        )
    )
}
