/*
 * Fetches size guides either for one product or by category and brand id strings.
 */
package com.raldeno.sdk.apiclient.services

import com.raldeno.sdk.models.sizeguides.SizeGuideDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

internal interface SizeGuideService {

    /**
     * This tag is the first argument, which FFHeaderLanguageInterceptor compares with
     * "overrideLanguage" to force en-US. The null default leaves the language alone.
     */
    @GET("products/{id}/sizeGuides")
    fun getSizeGuides(
        @Tag overrideLanguageHeader: String? = null,
        @Path(value = "id") productId: Int,
    ): Call<List<SizeGuideDTO>>

    @GET("sizeGuides")
    fun getSizeGuides(
        @Query(value = "categoryIds") categoryIds: String?,
        @Query(value = "brandIds") brandIds: String?,
    ): Call<List<SizeGuideDTO>>

}
