/*
 * Declares the Retrofit HTTP calls that load content: slug lookups, route resolution for a URL,
 * and a content search. All three are suspend functions, so callers await them from a coroutine.
 * Default arguments supply the paging, archive and locale filters, so most callers pass only the
 * lookup key.
 */
package com.raldeno.appservice.content

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.bwEnvironment
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.content.ContentRoute.RouteContext.Slug
import com.raldeno.appservice.models.Page

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface ContentService {

    /**
     * By default this requests the first page of 60 non-archived slugs for client 10000. Retrofit
     * leaves the three null filters out of the query string.
     */
    @Headers("X-Api-Type: CONTENT")
    @GET("v1/slugs")
    suspend fun fetchSlugs(
        @Query("value") value: String,
        @Query("targetClientId") targetClientId: Int = 10000,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 60,
        @Query("isArchived") isArchived: Boolean = false,
        @Query("id") slugIds: String? = null,
        @Query("resourceId") resourceIds: String? = null,
        @Query("culture") culture: String? = null,
    ): Page<Slug>

    /**
     * Returns the matching routes as a plain list rather than a Page. culture and routeTags are
     * left out of the query when null.
     */
    @Headers("X-Api-Type: CONTENT")
    @GET("v1/routes")
    suspend fun fetchRoutes(
        @Query("url") url: String,
        @Query("culture") culture: String? = null,
        @Query("routeTags") routeTags: String? = null,
    ): List<ContentRoute>


    /**
     * Unlike the other two calls, this one sends no X-Api-Type header. The defaults are evaluated
     * on each call, so a changed stored environment, jurisdiction or signed-in user takes effect
     * on the next request. With no stored environment, LIVE is used. With no user, benefits is
     * null and omitted. Otherwise the benefit codes are joined with commas and null codes are
     * dropped, so codes A and B become "A,B".
     */
    @GET("v2/search/contents")
    suspend fun searchContents(
        @Query("codes") codes: String,
        @Query("content-type-code") contentTypeCode: ContentType,
        @Query("space-code") spaceCode: String = ApiClient.contentConfig.spaceCode,
        @Query("environment-code") environmentCode: Environment = KeyValueStore.bwEnvironment ?: Environment.LIVE,
        @Query("target-country") country: String = jurisdiction.countryCode,
        @Query("target-language") language: String = jurisdiction.languageCode,
        @Query("target-benefits") benefits: String? = accountRepo.user?.benefits?.mapNotNull { it.code }?.joinToString(","),
    ): Page<BWEntry>
}
