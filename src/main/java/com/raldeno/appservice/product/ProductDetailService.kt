package com.raldeno.appservice.product

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import java.io.Serializable

/** The product page's data: the product, how it fits and its measurements in each size. */
interface ProductDetailService {
    @GET("v1/products/{id}")
    suspend fun fetchProduct(@Path("id") productId: String, @Query("merchantId") merchantId: String?): Product

    @GET("v1/products/{id}/fittings")
    suspend fun fetchFittings(@Path("id") productId: String): List<Fitting>

    @GET("v1/products/{id}/measurements")
    suspend fun fetchMeasurements(@Path("id") productId: String): List<Measurement>
}

/** A note on how the product fits, e.g. "Fits true to size". */
data class Fitting(val type: String? = null, val description: String) : Serializable

/** One measurement of the product in [size], e.g. "M", "Waist", 76.2, "cm". */
data class Measurement(val size: String, val name: String, val value: Double, val unit: String) : Serializable

/** The model shown wearing the product in [wearingSize], with the model's own [measurements]. */
data class LiveModel(
    val imageUrl: String? = null,
    val wearingSize: String? = null,
    val measurements: List<Measurement>? = null,
) : Serializable
