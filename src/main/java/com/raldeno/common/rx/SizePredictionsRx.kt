/*
 * Requests size predictions for a user from the SDK and returns them as a Single list, passing the
 * user ID and prediction request through unchanged.
 */
package com.raldeno.common.rx

import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.prediction.PredictionRequestDTO
import com.raldeno.sdk.models.prediction.PredictionResponseDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Single

object SizePredictionsRx {

    fun getSizePredictions(userId: String, predictionRequest: PredictionRequestDTO): Single<List<PredictionResponseDTO>> {
        return RxUtils.executeCallToSingle(FFSdk.sizePredictionsAPI.getSizePredictions(userId, predictionRequest))
    }

}
