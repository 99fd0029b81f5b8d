/*
 * Retrofit endpoint that fetches the size guides for several categories in one request.
 */
package com.raldeno.appservice.size

import com.raldeno.appservice.product.SizeGuide
import retrofit2.http.GET
import retrofit2.http.Query

interface SizeGuideService {
    /** categoryIds is comma-separated. */
    @GET("v1/sizeguides")
    suspend fun fetchSizeGuides(@Query("categoryIds") categoryIds: String): List<SizeGuide>
}
