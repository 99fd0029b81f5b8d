/*
 * Maps a search product summary to the item listing tracking payload, sending numbers as strings.
 */
package com.raldeno.tracking.mappers

import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.tracking.models.plp.ItemListingTrackingData

fun ProductSummary.toItemListingTracking(): ItemListingTrackingData {

    // Prices are truncated before conversion, so 99.9 becomes "99". tagSku takes the label with
    // the lowest priority.
    return ItemListingTrackingData(
        skuProductId = id.toString(),
        ranking = rankingId,
        price = (priceWithoutDiscount.toInt()).toString(),
        salePrice = (price.toInt()).toString(),
        stock = quantity.toString(),
        store = merchantId.toString(),
        tagSku = labels.minByOrNull { it.priority }?.id,
        tag = promotions
            ?.firstOrNull()
            ?.displayName,
        conditionAttribute = attributes.firstOrNull { it.id == 11451 }?.values?.firstOrNull()?.id,
        cardType = "product",
        lineProduct = toLineProductTracking()
    )
}
