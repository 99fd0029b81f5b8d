/*
 * Declares the single Retrofit call that creates a checkout order from a bag by POSTing a request
 * body to that bag's checkoutOrders path.
 */
package com.raldeno.sdk.apiclient.services

import com.raldeno.sdk.models.checkout.BagCheckoutOrderRequestDTO
import com.raldeno.sdk.models.checkout.CheckoutOrderDTO
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

internal interface BagCheckoutOrdersService {

    /**
     * A null value leaves the X-acf-sensor-data header off. A null id makes Retrofit reject the
     * call when it builds the path.
     */
    @POST("bags/{id}/checkoutOrders")
    fun createCheckoutFromBag(
        @Header("X-acf-sensor-data") value: String?,
        @Path(value = "id") id: String?,
        @Body body: BagCheckoutOrderRequestDTO,
    ): Call<CheckoutOrderDTO>

}
