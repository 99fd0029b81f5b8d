/*
 * Retrofit endpoints for a filtered, paged brand list and for brands grouped for the brand menu.
 */
package com.raldeno.appservice.brand

import com.raldeno.appservice.models.GenderFilter
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit leaves out a query parameter passed as null, so the null defaults send no filter.
 */
interface BrandService {
    /** All brands when called without filters. */
    @GET("v1/brands")
    suspend fun fetchBrands(
        @Query("top") top: Int? = null,
        @Query("gender") genderFilter: GenderFilter? = null,
        @Query("isExclusive") isExclusive: Boolean? = null,
        @Query("includeProducts") includeProducts: Boolean? = null,
    ): BrandPage

    @GET("v1/menus/brands")
    suspend fun fetchMenusBrands(): MenusBrands
}
