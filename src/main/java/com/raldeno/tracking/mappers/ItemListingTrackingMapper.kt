package com.raldeno.tracking.mappers

import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.tracking.models.plp.ItemListingTrackingData

/**
 * Prices are truncated to whole numbers, so 199.99 becomes "199". The label with the lowest
 * priority value wins. Only the first promotion's name is used.
 */
fun ProductSummary.toItemListingTracking(): ItemListingTrackingData {

    return ItemListingTrackingData(
        id = id.toString(),
        positionInList = ranking.toString(),
        priceWithoutDiscount = (priceWithoutDiscount.toInt()).toString(),
        price = (price.toInt()).toString(),
        stockLevel = quantity.toString(),
        merchantId = merchantId.toString(),
        labelId = labels.minByOrNull { it.priority }?.id,
        researchDynamic = promotions
            ?.firstOrNull()
            ?.displayName,
        gender = attributes.firstOrNull { it.id == 11451 }?.values?.firstOrNull()?.id,
        pageCurrentType = "product",
        line = toLineProductTracking()
    )
}
