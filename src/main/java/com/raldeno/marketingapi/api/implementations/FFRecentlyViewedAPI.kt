/*
 * Implements RecentlyViewedAPI as a thin pass-through. Each method forwards its arguments
 * unchanged to the recently viewed Retrofit service of the ApiClient held by FFBaseAPI, and
 * returns the Call that service builds. Nothing is sent until the caller executes or enqueues that
 * Call. Requests then carry the auth and locale headers that ApiClient installs.
 */
package com.raldeno.marketingapi.api.implementations

import com.raldeno.marketingapi.api.interfaces.RecentlyViewedAPI
import com.raldeno.marketingapi.apiclient.ApiClient
import com.raldeno.marketingapi.models.PageDTO
import com.raldeno.marketingapi.models.recentlyviewed.RecentlyViewedBrandDTO
import com.raldeno.marketingapi.models.recentlyviewed.RecentlyViewedCategoryDTO
import com.raldeno.marketingapi.models.recentlyviewed.RecentlyViewedProductDTO

import retrofit2.Call

class FFRecentlyViewedAPI(apiClient: ApiClient) :
    FFBaseAPI(apiClient), RecentlyViewedAPI {
    /**
     * A Call<Void> has no body, so success is read from the response status alone.
     */
    override fun deleteRecentlyViewedBrand(brandId: Int): Call<Void> {
        return apiClient!!.recentlyViewedService.deleteRecentlyViewedBrand(brandId)
    }

    override fun deleteRecentlyViewedCategory(categoryId: Int): Call<Void> {
        return apiClient!!.recentlyViewedService.deleteRecentlyViewedCategory(categoryId)
    }

    override fun deleteRecentlyViewedProduct(productId: Int): Call<Void> {
        return apiClient!!.recentlyViewedService.deleteRecentlyViewedProduct(productId)
    }

    /**
     * Page and pageSize are passed on without range checks, so any limits on them are left to the
     * server.
     */
    override fun getRecentlyViewedBrands(
        page: Int,
        pageSize: Int
    ): Call<PageDTO<RecentlyViewedBrandDTO>> {
        return apiClient!!.recentlyViewedService.getRecentlyViewedBrands(page, pageSize)
    }

    override fun getRecentlyViewedCategories(
        page: Int,
        pageSize: Int
    ): Call<PageDTO<RecentlyViewedCategoryDTO>> {
        return apiClient!!.recentlyViewedService.getRecentlyViewedCategories(page, pageSize)
    }

    /**
     * StrategyName is the only nullable argument here, and it is forwarded as given, including
     * null.
     */
    override fun getRecentlyViewedProducts(
        page: Int,
        pageSize: Int,
        strategyName: String?
    ): Call<PageDTO<RecentlyViewedProductDTO>> {
        return apiClient!!.recentlyViewedService.getRecentlyViewedProducts(
            page,
            pageSize,
            strategyName
        )
    }
}
