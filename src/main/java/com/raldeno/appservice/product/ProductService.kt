package com.raldeno.appservice.product

import retrofit2.http.GET
import retrofit2.http.Query

interface ProductService {
    /** ids is comma-separated; imageSize is the image width to return, e.g. "400". */
    @GET("v1/productSummaries")
    suspend fun getProductSummaries(
        @Query("ids") ids: String,
        @Query("imageSize") imageSize: String,
    ): List<ProductSummary>
}
