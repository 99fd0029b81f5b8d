package com.raldeno.pandakit.search.source

import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.getGenderFilter
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.sales.defaultPriceTypes
import com.raldeno.pandakit.search.EmptyProductsException
import com.raldeno.pandakit.search.SearchRepository

/** The F90 source lists the sales recommendations of the data source's gender. */
internal suspend fun SearchRepository.fetchSearchFilterForF90(dataSource: ProductListDataSource): SearchFilter =
    fetchSearchFilterForSalesRecommendation(dataSource)

/** Hot selling products of the source's comma separated brand ids; throws EmptyProductsException without any. */
internal fun SearchRepository.fetchSearchFilterForHotSelling(dataSource: ProductListDataSource): SearchFilter {
    val brandIds = dataSource.brandIds?.split(',')?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet()
    if (brandIds.isNullOrEmpty()) throw EmptyProductsException
    return SearchFilter.Builder()
        .contextFilter(
            SearchFilter.Builder().apply {
                genders = getGenderFilter(dataSource.resolveGenderType())
                priceTypes = accountRepo.defaultPriceTypes
            }.build()
        )
        .brandIds(brandIds)
        .build()
}
