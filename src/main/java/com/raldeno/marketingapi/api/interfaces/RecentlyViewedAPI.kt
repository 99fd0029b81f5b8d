package com.raldeno.marketingapi.api.interfaces

import com.raldeno.marketingapi.models.PageDTO
import com.raldeno.marketingapi.models.recentlyviewed.RecentlyViewedBrandDTO
import com.raldeno.marketingapi.models.recentlyviewed.RecentlyViewedCategoryDTO
import com.raldeno.marketingapi.models.recentlyviewed.RecentlyViewedProductDTO

import retrofit2.Call

/**
 * FFRecentlyViewedAPI implements this. Calls are built but not sent; callers must execute or
 * enqueue them. Brands, categories and products share the same page and pageSize pair. No range
 * check is done here, so zero or negative values reach the service unchanged.
 */
@Suppress("unused")
interface RecentlyViewedAPI {

    /**
     * Remove a recently viewed brand, given its brandId.
     *
     * @param brandId Identifier of the brand
     */
    fun deleteRecentlyViewedBrand(brandId: Int): Call<Void>

    /**
     * Remove a recently viewed category, given its categoryId.
     *
     * @param categoryId Identifier of the category
     */
    fun deleteRecentlyViewedCategory(categoryId: Int): Call<Void>

    /**
     * Remove a recently viewed product, given its productId.
     *
     * @param productId Identifier of the product
     */
    fun deleteRecentlyViewedProduct(productId: Int): Call<Void>

    /**
     * Retrieve a page of recently viewed brands.
     *
     * @param page      Index of the page to obtain.
     * @param pageSize  Number of items returned by page.
     * @return [PageDTO] of [RecentlyViewedBrandDTO]
     */
    fun getRecentlyViewedBrands(page: Int, pageSize: Int): Call<PageDTO<RecentlyViewedBrandDTO>>

    /**
     * Retrieve a page of recently viewed categories.
     *
     * @param page      Index of the page to obtain.
     * @param pageSize  Number of items returned by page.
     * @return [PageDTO] of [RecentlyViewedCategoryDTO]
     */
    fun getRecentlyViewedCategories(page: Int, pageSize: Int): Call<PageDTO<RecentlyViewedCategoryDTO>>

    /**
     * Retrieve a page of recently viewed products.
     *
     * @param page           Index of the page to obtain.
     * @param pageSize       Number of items returned by page.
     * @param strategyName   The recently viewed products strategy (optional).
     * @return [PageDTO] of [RecentlyViewedProductDTO]
     */
    fun getRecentlyViewedProducts(page: Int, pageSize: Int, strategyName: String?): Call<PageDTO<RecentlyViewedProductDTO>>
}
