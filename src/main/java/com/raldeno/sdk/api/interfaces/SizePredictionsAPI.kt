package com.raldeno.sdk.api.interfaces

import com.raldeno.sdk.models.prediction.PredictionRequestDTO
import com.raldeno.sdk.models.prediction.PredictionResponseDTO
import retrofit2.Call

/**
 * This api allows retrieving sizes predictions of a given set of products for a given userId.
 */
interface SizePredictionsAPI {


    /**
     * The result is a list covering the requested products; nothing is sent until the Call runs.
     */
    fun getSizePredictions(userId: String, products: PredictionRequestDTO): Call<List<PredictionResponseDTO>>
}
