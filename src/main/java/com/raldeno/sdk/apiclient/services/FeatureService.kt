/*
 * Declares one GET that fetches feature flags, described by a fixed set of query parameters plus
 * free-form custom attributes.
 */
package com.raldeno.sdk.apiclient.services

import com.raldeno.sdk.models.featurekey.FeatureDTO
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

internal interface FeatureService {

    @GET("experimentation/features")
    fun getFeatures(
        @Query(value = "featureKeys") featureKeys: String,
        @Query(value = "correlationId") correlationId: String,
        @Query(value = "clientId") clientId: Int?,
        @Query(value = "countryCode") countryCode: String?,
        @Query(value = "externalTenant") externalTenant: Int?,
        @Query(value = "externalClient") externalClient: Int?,
        @Query(value = "userId") userId: Long?,
        @Query(value = "isGuestUser") isGuestUser: Boolean?,
        @Query(value = "benefitCodes") benefitCodes: String?,
        @Query(value = "appVersion") appVersion: String?,
        @Query(value = "appVersionMajor") appVersionMajor: Int?,
        @Query(value = "appVersionMinor") appVersionMinor: Int?,
        @Query(value = "appVersionPatch") appVersionPatch: String?,
        @Query(value = "buildNumber") buildNumber: Int?,
        @Query(value = "systemVersionMajor") systemVersionMajor: Int?,
        @Query(value = "clientLanguage") clientLanguage: String?,
        @Query(value = "gender") gender: String?,
        @Query(value = "deviceLanguage") deviceLanguage: String?,
        @Query(value = "deviceRegion") deviceRegion: String?,
        @Query(value = "device") device: String?,
        @QueryMap customAttributes: Map<String, String>? = emptyMap(),
    ): Call<List<FeatureDTO>>

}
