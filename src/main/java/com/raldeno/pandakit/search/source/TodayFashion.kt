/*
 * With a radar id, asks the recommendation service for radar landing products and turns their ids,
 * plus default gender and price types, into a search filter; otherwise it uses the data source's
 * filter. Either way, the returned filter must carry at least one product id.
 */
package com.raldeno.pandakit.search.source

import com.raldeno.appkit.common.appConfig
import com.raldeno.appservice.common.getAccountRepo
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.recommendation.fetchGMRecommendationRadarLanding
import com.raldeno.appservice.recommendation.productId
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.sales.getDefaultPriceTypes
import com.raldeno.pandakit.search.EmptyProductsException
import com.raldeno.pandakit.search.SearchRepository

suspend fun SearchRepository.fetchSearchFilterForTodayFashion(
    dataSource: ProductListDataSource
): SearchFilter {

    // Without a radar id or without recommendations the data source's own filter is used.
    val fashionRadarId = dataSource.fashionRadarId
    val searchFilter = if (fashionRadarId == null) {
        dataSource.searchFilter
    } else {

        val fetchGMRecommendationRadarLanding =
            recommendationService.fetchGMRecommendationRadarLanding(
                appConfig.traceId,
                dataSource.genderType,
                dataSource.productId,
                fashionRadarId,
                dataSource.affiliationSite ?: ""
            )

        val searchFilter = fetchGMRecommendationRadarLanding.products?.let {
            // This changes the data source itself; an empty product list leaves
            // recommendationSource null.
            dataSource.recommendationSource = it.firstOrNull()?.source
            SearchFilter.Builder().apply {
                gender(getGenderFilter(dataSource.genderType))
                priceTypes(getDefaultPriceTypes(getAccountRepo()))
                // An empty products list still builds this filter, with no ids, so the check below
                // throws instead of falling back to the data source's filter.
                productIds(it.mapNotNull { product -> product.productId }.toSet())
            }.build()
        }
        searchFilter ?: dataSource.searchFilter
    }

    val productsSet: Set<String>? = searchFilter.query.productIds
    // The check applies to the fallback filter too, so a data source filter without product ids
    // also throws.
    if (productsSet.isNullOrEmpty()) {
        throw EmptyProductsException
    }

    return searchFilter
}
