package com.raldeno.pandakit.repos

import com.raldeno.appkit.cache.MemoryCache
import com.raldeno.appservice.brand.Brand
import com.raldeno.appservice.brand.BrandPage
import com.raldeno.appservice.brand.BrandService
import com.raldeno.appservice.brand.MenusBrands
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.models.GenderFilter
import com.raldeno.appservice.models.GenderType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.http.GET

/** The brands tied to the signed-in user. */
interface UserBrandService {
    @GET("v1/users/me/brands")
    suspend fun fetchUserBrands(): List<Brand>

    @GET("v1/users/me/rewards/brands")
    suspend fun fetchRewardBrands(): List<Brand>
}

class BrandRepository(
    val brandService: BrandService = ApiClient.retrofit.create(BrandService::class.java),
    private val userBrandService: UserBrandService = ApiClient.retrofit.create(UserBrandService::class.java),
) {
    private val userBrands = MutableStateFlow<List<Brand>>(emptyList())
    val userBrandsFlow: StateFlow<List<Brand>> = userBrands.asStateFlow()

    private val rewardBrands = MutableStateFlow<List<Brand>>(emptyList())
    val rewardBrandsFlow: StateFlow<List<Brand>> = rewardBrands.asStateFlow()

    /** When the user and reward brands were last fetched; 0 makes the next fetch go to the server. */
    private var ts = 0L

    /** True when the user and reward brands are older than an hour, or were never fetched. */
    val isStale: Boolean get() = System.currentTimeMillis() - ts > 3_600_000L

    fun clearTs() {
        ts = 0L
    }

    /** Drops every cached brand list, e.g. after the country changed. */
    fun clearBrandsCache() {
        MemoryCache.brandPage = null
        brandMap = null
        userBrands.value = emptyList()
        rewardBrands.value = emptyList()
        clearTs()
    }

    suspend fun fetchUserBrands(): List<Brand> =
        userBrandService.fetchUserBrands().also {
            userBrands.value = it
            ts = System.currentTimeMillis()
        }

    suspend fun fetchRewardBrands(): List<Brand> =
        userBrandService.fetchRewardBrands().also {
            rewardBrands.value = it
            ts = System.currentTimeMillis()
        }

    /**
     * Returns MemoryCache.brandPage when it is set, unless byPassCache is true. Otherwise it
     * refetches and refreshes both the cache and brandMap.
     */
    suspend fun fetchAllBrands(byPassCache: Boolean = false): BrandPage? {
        if (!byPassCache) {
            MemoryCache.brandPage?.let { return it }
        }

        // brandMap and the cached page are reset first, so a failed fetch never leaves them out of step.
        brandMap = null
        MemoryCache.brandPage = null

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
