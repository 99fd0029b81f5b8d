/*
 * Fetches market rankings for a set of categories through MarketingService and returns only the
 * categories that carry products. By default the service is created from the shared ApiClient
 * Retrofit instance.
 */
package com.raldeno.homeslice.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.marketing.MarketRankingByCategory
import com.raldeno.appservice.marketing.MarketingService
import com.raldeno.appservice.models.GenderType

class BillboardRepository(private val marketingService: MarketingService =
                                  ApiClient.retrofit.create(MarketingService::class.java)) {

    suspend fun fetchItemsByCategories(genderType: GenderType, type: String? = null, categoryIds: List<String>, howMany: Int? = 4): List<MarketRankingByCategory> {
        // The category ids are sent as one comma-separated string, and howMany as text, which
        // defaults to "4"; a null type or howMany is passed on as null.
        return marketingService
                .fetchMarketRankingByCategories(
                        categories = categoryIds.joinToString(","),
                        genders = genderType, // Require
                        typeToBrowse = type,  //Optional
                        howMany = howMany?.toString() //Optional
                ).filter { !it.products.isNullOrEmpty() }
    }
}
