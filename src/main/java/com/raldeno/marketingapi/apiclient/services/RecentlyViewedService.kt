/*
 * Retrofit endpoints for listing and removing recently viewed products, brands and categories. The
 * three GET calls are paged through the page and pageSize query parameters, and each returns a
 * PageDTO of its item type. The three DELETE calls each remove one item by its integer id.
 */
package com.raldeno.marketingapi.apiclient.services

import com.raldeno.marketingapi.models.PageDTO
import com.raldeno.marketingapi.models.recentlyviewed.RecentlyViewedBrandDTO
import com.raldeno.marketingapi.models.recentlyviewed.RecentlyViewedCategoryDTO
import com.raldeno.marketingapi.models.recentlyviewed.RecentlyViewedProductDTO
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RecentlyViewedService {

    /**
     * A null strategyName makes Retrofit leave that query parameter out of the URL.
     */
    @GET("recentlyViewed/products")
    fun getRecentlyViewedProducts(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("strategyName") strategyName: String?
    ): Call<PageDTO<RecentlyViewedProductDTO>>

    @GET("recentlyViewed/brands")
    fun getRecentlyViewedBrands(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Call<PageDTO<RecentlyViewedBrandDTO>>

    @GET("recentlyViewed/categories")
    fun getRecentlyViewedCategories(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int
    ): Call<PageDTO<RecentlyViewedCategoryDTO>>

    /**
     * The id is put into the path, and Call<Void> means any response body is discarded.
     */
    @DELETE("recentlyViewed/products/{productId}")
    fun deleteRecentlyViewedProduct(@Path("productId") productId: Int): Call<Void>

    @DELETE("recentlyViewed/categories/{categoryId}")
    fun deleteRecentlyViewedCategory(@Path("categoryId") categoryId: Int): Call<Void>

    @DELETE("recentlyViewed/brands/{brandId}")
    fun deleteRecentlyViewedBrand(@Path("brandId") brandId: Int): Call<Void>
}
