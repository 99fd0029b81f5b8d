/*
 * Flattens a FeatureRequestDTO into the many separate parameters of featureService.getFeatures and
 * returns the unexecuted Call for the resulting feature list.
 */
package com.raldeno.sdk.api.implementations

import com.raldeno.sdk.api.interfaces.FeatureAPI
import com.raldeno.sdk.apiclient.ApiClient
import com.raldeno.sdk.models.featurekey.FeatureDTO
import com.raldeno.sdk.models.featurekey.FeatureRequestDTO
import retrofit2.Call

class FFFeatureAPI(val apiClient: ApiClient): FFBaseAPI(apiClient), FeatureAPI {

    override fun getFeature(requestData: FeatureRequestDTO): Call<List<FeatureDTO>> {
        // Named arguments tie each field to its parameter, so reordering getFeatures' parameters
        // does not mix them up. featureKeys is joined with commas, so a list of "a" and "b"
        // becomes "a,b". A key that itself contains a comma would split into two on the wire.
        return apiClient.featureService.getFeatures(
            featureKeys = requestData.featureKeys.joinToString(separator = ","),
            correlationId = requestData.correlationId,
            clientId = requestData.clientId,
            countryCode = requestData.countryCode,
            externalTenant = requestData.externalTenant,
            externalClient = requestData.externalClient,
            userId = requestData.userId,
            isGuestUser = requestData.isGuestUser,
            benefitCodes = requestData.benefitCodes?.joinToString(separator = ","),
            appVersion = requestData.appVersion,
            appVersionMajor = requestData.appVersionMajor,
            appVersionMinor = requestData.appVersionMinor,
            appVersionPatch = requestData.appVersionPatch,
            buildNumber = requestData.buildNumber,
            systemVersionMajor = requestData.systemVersionMajor,
            clientLanguage = requestData.clientLanguage,
            gender = requestData.gender,
            deviceLanguage = requestData.deviceLanguage,
            deviceRegion = requestData.deviceRegion,
            device = requestData.device,
            customAttributes = requestData.customAttributes
        )
    }
}
