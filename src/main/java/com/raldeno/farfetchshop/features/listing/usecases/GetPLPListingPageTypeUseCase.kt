/*
 * Picks the listing page type from designer info, price type and an optional page title.
 */
package com.raldeno.farfetchshop.features.listing.usecases

import com.raldeno.domainmodels.listing.ListingPageType
import com.raldeno.domainmodels.search.productSummary.PriceType

class GetPLPListingPageTypeUseCase {

    operator fun invoke(
        hasDesignerInfo: Boolean,
        priceType: PriceType,
        pageTitle: String = ""
    ): ListingPageType {
        // Order matters: designer info beats everything, and any non-empty title gives DEFAULT_PLP
        // even when priceType is SALE.
        return when {
            hasDesignerInfo -> ListingPageType.BRAND_PLP
            pageTitle.isNotEmpty() -> ListingPageType.DEFAULT_PLP
            priceType == PriceType.SALE -> ListingPageType.SALE_PLP
            else -> ListingPageType.DEFAULT_PLP
        }
    }
}
