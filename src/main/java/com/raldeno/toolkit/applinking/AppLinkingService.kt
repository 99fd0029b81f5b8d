/*
 * Retrofit interface with three GET calls: listing lookup by relative URL, email link lookup with
 * pre-encoded parameters, and a raw fetch of any URL.
 */
package com.raldeno.toolkit.applinking

import com.raldeno.toolkit.models.AppLinkingEmailModelDTO
import com.raldeno.toolkit.models.AppLinkingModelDTO
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface AppLinkingService {

    @GET("getListing")
    fun resolveUrl(
      @HeaderMap requestHeaders: Map<String, String>?,
      @Query("relativeurl") relativeUrl: String
    ): Call<AppLinkingModelDTO>

    /**
     * The leading slash resolves this path from the host root and drops any path in the base URL.
     */
    @GET("/pub/acc")
    fun resolveEmailUrl(
      @HeaderMap requestHeaders: Map<String, String>?,
      @QueryMap(encoded = true) parameters: Map<String, String>?
    ): Call<AppLinkingEmailModelDTO>

    @GET
    fun resolverServiceOfr(@Url url: String): Call<ResponseBody>
}
