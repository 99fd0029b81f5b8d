/*
 * Declares a single call that takes a FeatureRequestDTO and returns a list of FeatureDTO.
 */
package com.raldeno.sdk.api.interfaces

import com.raldeno.sdk.models.featurekey.FeatureDTO
import com.raldeno.sdk.models.featurekey.FeatureRequestDTO
import retrofit2.Call

interface FeatureAPI {
    fun getFeature(requestData: FeatureRequestDTO): Call<List<FeatureDTO>>
}
