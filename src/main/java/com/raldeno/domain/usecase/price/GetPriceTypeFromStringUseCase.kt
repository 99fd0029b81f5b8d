/*
 * Maps a free-form price-type string from a search query to the SDK's filter price type, falling
 * back to full price.
 */
package com.raldeno.domain.usecase.price

import com.raldeno.domain.usecase.SimpleUseCase
import com.raldeno.sdk.models.search.FilterConstantsDTO

class GetPriceTypeFromStringUseCase: SimpleUseCase<String?, FilterConstantsDTO.PriceType?>() {
    override fun execute(query: String?): FilterConstantsDTO.PriceType? {
        // Hyphens become underscores and case is ignored, so "private-sale" gives PRIVATE_SALE;
        // null, empty or unknown strings all give FULL_PRICE, so the result is never null.
        return when (query?.replace("-", "_")?.uppercase()) {
            "SALE" -> FilterConstantsDTO.PriceType.SALE
            "PRIVATE_SALE" -> FilterConstantsDTO.PriceType.PRIVATE_SALE
            "VIP_PRIVATE_SALE" -> FilterConstantsDTO.PriceType.VIP_PRIVATE_SALE
            else -> FilterConstantsDTO.PriceType.FULL_PRICE
        }
    }
}
