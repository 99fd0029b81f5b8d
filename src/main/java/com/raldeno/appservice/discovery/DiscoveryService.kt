/*
 * Declares the Retrofit calls for discovery content. Every call sends the header X-Api-Type:
 * CONTENT and suspends until the response is parsed. Reads return a DiscoveryDetail, a
 * DiscoveryListing or a DiscoveryOmniBus, while updateReaction returns nothing.
 */
package com.raldeno.appservice.discovery

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** Discovery contents: feeds, details, the home omnibus and likes. Comma lists join several values. */
interface DiscoveryService {

    /**
     * Reads one content by its code; the code fills the path segment.
     */
    @Headers("X-Api-Type: CONTENT")
    @GET("v1/discovery/contents/{code}")
    suspend fun fetchDetail(@Path("code") code: String): DiscoveryDetail

    /**
     * Retrofit leaves null query values out of the request, so only the filters given are sent;
     * page defaults to 1.
     */
    @Headers("X-Api-Type: CONTENT")
    @GET("v1/discovery/contents")
    suspend fun fetchContents(
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int? = null,
        @Query("categoryOrTag") categoryOrTag: String? = null,
        @Query("sort") sort: String? = null,
        @Query("filter") filter: String? = null,
        @Query("type") type: String? = null,
        @Query("experiment") experiment: String? = null,
        @Query("codes") codes: String? = null,
    ): DiscoveryListing

    /**
     * Unlike fetchContents, page and pageSize have no defaults and must be passed.
     */
    @Headers("X-Api-Type: CONTENT")
    @GET("v1/discovery/contents/search")
    suspend fun searchContents(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("sources") sources: String? = null,
        @Query("contentTypes") contentTypes: String? = null,
        @Query("genders") genders: String? = null,
    ): DiscoveryListing

    @Headers("X-Api-Type: CONTENT")
    @GET("v1/discovery/omnibus")
    suspend fun fetchOmniBus(): DiscoveryOmniBus

    /**
     * A PUT with no body; the reaction travels as a query value, so liking and taking a like back
     * share this one call.
     */
    @Headers("X-Api-Type: CONTENT")
    @PUT("v1/discovery/contents/{code}/reaction")
    suspend fun updateReaction(@Path("code") code: String, @Query("reaction") reaction: Reaction)
}
