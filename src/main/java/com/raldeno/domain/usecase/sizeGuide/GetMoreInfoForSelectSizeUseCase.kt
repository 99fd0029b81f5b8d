package com.raldeno.domain.usecase.sizeGuide

import com.raldeno.domain.usecase.SimpleUseCase

/**
 * Get more info for the select size.
 *
 * @constructor Create empty Get more info for select size use case
 */
class GetMoreInfoForSelectSizeUseCase : SimpleUseCase<GetMoreInfoForSelectSizeData, SelectSizeMoreInfo>() {

    /**
     * A null map, or a map without the preferred merchant's key, gives DEFAULT. Only quantities of
     * exactly 0 or 1 change the label. Any other count, including negatives, also gives DEFAULT.
     */
    override fun execute(query: GetMoreInfoForSelectSizeData): SelectSizeMoreInfo {
        val sizeVariantQuantityMap = query.quantityMap

        sizeVariantQuantityMap?.let { map ->
            val availableQuantity = map[query.preferredMerchantId]

            return when (availableQuantity) {
                0 -> SelectSizeMoreInfo.SOLD_OUT
                1 -> SelectSizeMoreInfo.ONE_LEFT
                else -> SelectSizeMoreInfo.DEFAULT
            }
        } ?: return SelectSizeMoreInfo.DEFAULT
    }
}
