package com.raldeno.pandakit.repos

import com.raldeno.appkit.cache.MemoryCache
import com.raldeno.appservice.brand.Brand
import com.raldeno.appservice.brand.BrandPage
import com.raldeno.appservice.brand.BrandService
import com.raldeno.appservice.brand.MenusBrands
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.models.GenderFilter
import com.raldeno.appservice.models.GenderType

class BrandRepository(
    val brandService: BrandService = ApiClient.retrofit.create(BrandService::class.java),
) {
    /**
     * Returns MemoryCache.brandPage when it is set, unless byPassCache is true. Otherwise it
     * refetches and refreshes both the cache and brandMap.
     */
    suspend fun fetchAllBrands(byPassCache: Boolean = false): BrandPage? {
        if (!byPassCache) {
            MemoryCache.brandPage?.let { return it }
        }

        // brandMap is reset first, so a failed fetch never leaves it built from an older page.
        brandMap = null

        // Fetch all brands
        val page = brandService.fetchBrands()
        MemoryCache.brandPage = page

        // Null entries leave brandMap null. When ids repeat, the last entry wins.
        brandMap = page.entries?.associateBy { it.id }
        return page
    }

    /**
     * Not cached, so every call goes to the service.
     */
    suspend fun fetchBrandsByGender(
        genderType: GenderType,
        isExclusive: Boolean,
        includeProducts: Boolean,
    ): BrandPage? =
        brandService.fetchBrands(
            top = 100,
            genderFilter = GenderFilter(genderType),
            isExclusive = isExclusive,
            includeProducts = includeProducts,
        )

    suspend fun fetchMenusBrands(): MenusBrands? = brandService.fetchMenusBrands()
}

/** All brands by id, as last fetched by [BrandRepository.fetchAllBrands]. */
var brandMap: Map<String, Brand>? = null

var MemoryCache.brandPage: BrandPage?
    get() = this["brandPage"] as? BrandPage
    set(value) {
        this["brandPage"] = value
    }
