/*
 * Implements SizePredictionsAPI by handing the user id and request body straight to the inherited
 * client's size-predictions service, with no validation or transformation.
 */
package com.raldeno.sdk.api.implementations

import com.raldeno.sdk.api.interfaces.SizePredictionsAPI
import com.raldeno.sdk.apiclient.ApiClient
import com.raldeno.sdk.models.prediction.PredictionRequestDTO
import com.raldeno.sdk.models.prediction.PredictionResponseDTO
import retrofit2.Call

internal class FFSizePredictionsAPI(val apiClient: ApiClient) : FFBaseAPI(apiClient), SizePredictionsAPI {

    /**
     * Returns a Call listing predictions; nothing is sent until the caller executes it.
     */
    override fun getSizePredictions(userId: String, products: PredictionRequestDTO): Call<List<PredictionResponseDTO>> {
        return mApiClient.sizePredictionsService.getSizePredictions(userId, products)
    }
}
