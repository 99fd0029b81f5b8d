/*
 * Keeps an original and a current product search result together as one value.
 */
package com.raldeno.farfetchshop.features.refine.uimodels

import com.raldeno.domainmodels.search.ProductSearchResult

data class SearchPairUIModel(
    val originalProductSearchResult: ProductSearchResult,
    val currentProductSearchResult: ProductSearchResult
)
