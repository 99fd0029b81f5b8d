/*
 * Declares one POST that sends products under a user's path and receives a list of size
 * predictions.
 */
package com.raldeno.sdk.apiclient.services

import com.raldeno.sdk.models.prediction.PredictionRequestDTO
import com.raldeno.sdk.models.prediction.PredictionResponseDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

internal interface SizePredictionsService {

    /**
     * userId is a String that Retrofit places in the path, and the product list travels in the
     * body.
     */
    @POST("commerce/users/{userId}/sizePredictions")
    fun getSizePredictions(
        @Path(value = "userId") userId: String,
        @Body products: PredictionRequestDTO,
    ): Call<List<PredictionResponseDTO>>

}
