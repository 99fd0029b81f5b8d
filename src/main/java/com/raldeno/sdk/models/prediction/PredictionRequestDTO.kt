/*
 * Carries a prediction request: an optional list of product ids serialized under "products", plus
 * optional model and gender strings that Gson names after their fields.
 */
package com.raldeno.sdk.models.prediction

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PredictionRequestDTO(
    @SerializedName("products")
    val products: List<PredictionInput>? = null,
    val model: String? = null,
    val gender: String? = null
) : Serializable {

    enum class Gender(val value: String) {
        WOMEN("Women"),
        MEN("Men")
    }

    data class PredictionInput(
        val productId: Int
    )

}
