/*
 * Serializable data for one listing page, holding its products, search result, item total and page
 * type.
 */
package com.raldeno.domainmodels.listing

import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import java.io.Serializable

data class ListingPage(
    val pageTitle: String = "",
    val page: Int,
    val productSearchResult: ProductSearchResult?,
    val totalItems: Int,
    val products: List<ProductSummary>?,
    val pageType: ListingPageType = ListingPageType.DEFAULT_PLP
) : Serializable {
    /**
     * Page 1 counts as the initial page, so numbering starts at one and page 0 would not qualify.
     */
    val isInitialPage: Boolean
        get() = page == 1
}
