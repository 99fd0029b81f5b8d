/*
 * Declares Retrofit calls for product rankings, category rankings, the user's recently viewed
 * products and activation codes. It also holds the data classes the ranking and history calls
 * return. Page numbers start at 1 and pages hold 20 items unless the caller passes other values.
 * The recently viewed list comes wrapped in a Page.
 */
package com.raldeno.appservice.marketing

import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.models.Page
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MarketingService {
    /**
     * The whole result is nullable here, unlike the category ranking call.
     */
    @GET("v1/rankings/{rankingName}/products")
    suspend fun fetchMarketRankingByProducts(
        @Path("rankingName") rankingName: String,
        @Query("gender") gender: GenderType,
        @Query("page") pageIndex: Int = 1,
        @Query("pageSize") pageSize: Int = 20,
    ): List<MarketRankingByProduct>?

    /** categories is comma-separated; howMany caps the products of each category. */
    @GET("v1/rankings/categories")
    suspend fun fetchMarketRankingByCategories(
        @Query("categories") categories: String,
        @Query("gender") genders: GenderType,
        @Query("typeToBrowse") typeToBrowse: String? = null,
        @Query("howMany") howMany: String? = null,
    ): List<MarketRankingByCategory>

    /**
     * Page is parsed by PageJsonAdapter, so a response without totalItems counts the entries
     * returned.
     */
    @GET("v1/users/me/recentlyViewedProducts")
    suspend fun fetchRecentlyViewedProducts(
        @Query("page") pageNumber: Int = 1,
        @Query("pageSize") pageSize: Int = 20,
    ): Page<RecentlyViewedProduct>

    /** Redeems a campaign activation code for the current user. */
    @POST("v1/users/me/activationCodes/{code}")
    suspend fun activateCode(@Path("code") code: String)
}

/**
 * lastVisitDate is kept as a raw string, not parsed into a date.
 */
data class RecentlyViewedProduct(val productId: String, val lastVisitDate: String? = null)

/**
 * productId and products are separate fields, and products may be absent.
 */
data class MarketRankingByProduct(val title: String?, val productId: String?, val products: List<RankingProduct>? = null)

data class MarketRankingByCategory(val categoryId: String, val title: String?, val products: List<RankingProduct>?)
