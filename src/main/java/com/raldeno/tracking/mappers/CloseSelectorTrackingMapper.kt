/*
 * Turns the state of a product's size selector, when it closes, into a CloseSizeSelectorTracking
 * record. The pair's second value is the ordered size list, and its first fills both scale fields.
 * sizePosition picks the focused size that feeds the single-size fields and the line items.
 * Per-size values are gathered as lists and rendered into strings.
 */
package com.raldeno.tracking.mappers

import com.raldeno.common.extensions.toStringWithoutEdges
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.product.SizePredictions
import com.raldeno.tracking.models.sizeSelector.CloseSizeSelectorTracking
import com.raldeno.tracking.models.values.PDPTrackingValue
import com.raldeno.tracking.utils.toNotInvalidInt

fun Product.toCloseSizeSelector(
    sizeSelectorSizes: Pair<String?, List<ProductSizeModel>>,
    sizePosition: Int,
    sizePrediction: SizePredictions? = null
): CloseSizeSelectorTracking {
    // Any negative position means no size is focused, so the focused fields become null and
    // totalStock becomes 0.
    val sizeFocused: ProductSizeModel? = if (sizePosition >= 0) sizeSelectorSizes.second[sizePosition] else null
    // The size counts as recommended only when the prediction has an order equal to the position.
    // For example, order 2 with position 2 gives true, and a null prediction gives false.
    val isSizePredicted = sizePrediction?.order != null && sizePrediction.order == sizePosition
    // List fields hold one entry per size, in selector order. A focused merchant id of zero or
    // less becomes null. hasDifferentPrices is true only when the sizes have more than one
    // distinct tax-inclusive price.
    return CloseSizeSelectorTracking(
        productId = this.productId,
        sizesAvailable = sizeSelectorSizes.second.map { it.sizeAttr.sizeId }.toStringWithoutEdges(),
        itemPriceList = sizeSelectorSizes.second.map { it.getPreferredMerchantSizePrice()?.priceWithoutPromotion?.toInt() }
            .toStringWithoutEdges(),
        itemSalePriceList = sizeSelectorSizes.second.map { it.getPreferredMerchantSizePrice()?.priceInclTaxes?.toInt() }
            .toStringWithoutEdges(),
        itemStockList = sizeSelectorSizes.second.map { it.quantityMap.values.sum() }.toStringWithoutEdges(),
        itemStoreList = sizeSelectorSizes.second.map { it.preferredMerchantId.toNotInvalidInt() }.toStringWithoutEdges(),
        itemSize = sizeFocused?.sizeAttr?.sizeId,
        storeId = sizeFocused?.preferredMerchantId?.let { it.takeIf { it > 0 } },
        totalStock = sizeFocused?.quantityMap?.values?.sum() ?: 0,
        unitFullPrice = sizeFocused?.getPreferredMerchantSizePrice()?.priceWithoutPromotion,
        unitSalePrice = sizeFocused?.getPreferredMerchantSizePrice()?.priceInclTaxes,
        value = PDPTrackingValue.OpenCloseSizeDropdownValue(
            hasDifferentPrices = sizeSelectorSizes.second.map { it.getPreferredMerchantSizePrice()?.priceInclTaxes }
                .distinct()
                .size > 1,
            productCreationScale = sizeSelectorSizes.first,
            sizeScaleViewed = sizeSelectorSizes.first,
            recommendedSize = isSizePredicted,
            productsDetails = PDPTrackingValue.OpenCloseSizeDropdownValue.ProductDetails(
                elegibleCredit = sizeSelectorSizes.second.map {
                    // When promotions exist, the first promotion's creditReward decides
                    // eligibility; otherwise the price's own reward does. The per-size booleans
                    // are rendered with List.toString, for example [true, false].
                    val priceModel = it.getPreferredMerchantSizePrice()
                    val promotions = priceModel?.promotions.orEmpty()
                    if (promotions.isNotEmpty()) {
                        (promotions.first().creditReward ?: 0.0) > 0.0
                    } else {
                        (priceModel?.creditReward ?: 0.0) > 0.0
                    }
                }.toString(),
                creditRewardValue = sizeSelectorSizes.second.map {
                    val priceModel = it.getPreferredMerchantSizePrice()
                    val promotions = priceModel?.promotions.orEmpty()
                    if (promotions.isNotEmpty()) {
                        // Rewards are truncated to Int and floored at zero, so 12.7 becomes 12 and
                        // -3.0 becomes 0, as on the non-promotion branch below.
                        maxOf((promotions.first().creditReward ?: 0.0).toInt(), 0)
                    } else {
                        maxOf(priceModel?.creditReward?.toInt() ?: 0, 0)
                    }
                }.toString()
            )
        ),
        lineItems = sizeFocused?.let { listOf(this).toTrackLineItems(it.variantId, it.preferredMerchantId) }
    )
}
