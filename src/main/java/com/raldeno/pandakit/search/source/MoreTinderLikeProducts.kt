/*
 * Turns the products returned for "like" under the TINDER_RECS strategy, for the data source's
 * gender, into a search filter limited to those product ids.
 */
package com.raldeno.pandakit.search.source

import com.raldeno.appservice.common.getAccountRepo
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.recommendation.RecommendationStrategy
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.sales.getDefaultPriceTypes
import com.raldeno.pandakit.search.EmptyProductsException
import com.raldeno.pandakit.search.SearchRepository

suspend fun SearchRepository.fetchTinderMoreLikeProducts(dataSource: ProductListDataSource): SearchFilter {
    val tinderLikeProducts =
        preferenceService.fetchPreferencesProducts(
            "like",
            RecommendationStrategy.TINDER_RECS,
            dataSource.genderType.value
        )

    // A null or empty result throws EmptyProductsException, so callers never receive a filter
    // without product ids.
    if (tinderLikeProducts.products.isNullOrEmpty()) {
        throw EmptyProductsException
    }

    // Gender and price types go into a nested filter; the liked product ids into the outer one.
    return SearchFilter.Builder().apply {
        baseFilter(
            SearchFilter.Builder().apply {
                gender(getGenderFilter(dataSource.genderType))
                priceTypes(getDefaultPriceTypes(getAccountRepo()))
            }.build()
        )
        // Products without an id are dropped, and repeated ids collapse into one set entry.
        productIds(tinderLikeProducts.products?.mapNotNull { it.id }?.toSet())
    }.build()
}
