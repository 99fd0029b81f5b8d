package com.raldeno.homeslice.repos

import com.raldeno.homeslice.models.ProductItem
import com.raldeno.homeslice.models.SpotlightItem
import com.raldeno.pandakit.search.SearchRepository
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.utils.SearchFilterUtil
import com.raldeno.pandakit.utils.appendPriceType

/** Up to [size] products found by the search [deepLink] names; empty when it names no search. */
suspend fun SearchRepository.fetchSpotlightItems(deepLink: String, size: Int): List<SpotlightItem> {
    val filter = SearchFilterUtil.fromQuery(deepLink)?.appendPriceType() ?: return emptyList()
    return fetchProductsByDataSource(
        source = ProductListDataSource.forSearchFilter(filter),
        currencyConversionTolerance = 800,
        pageSize = size
    ).mapNotNull { ProductItem.fromSummary(it) }
}
