package com.raldeno.appservice.search

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SearchService {
    /**
     * filters comes from [SearchFilter.toQueryMap]; currencyConversionTolerance is the image
     * size of the returned products.
     */
    @GET("v1/search/products")
    suspend fun searchProducts(
        @QueryMap filters: Map<String, String>,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 20,
        @Query("sort") sort: String? = null,
        @Query("fields") fields: FieldQuery? = null,
        @Query("facets") facets: FacetQuery? = null,
        @Query("imageSize") imageSize: Int? = null,
    ): SearchResult
}
