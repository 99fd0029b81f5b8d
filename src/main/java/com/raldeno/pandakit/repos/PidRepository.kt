/*
 * Wraps a Retrofit PidService built from the shared ApiClient; each repository method forwards to
 * one endpoint, reading an order's PID or clearance, reading the default PID, or attaching a PID
 * to an order.
 */
package com.raldeno.pandakit.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.pid.PidClearance
import com.raldeno.pandakit.uimodel.PidDataModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.Path

/** The user's identity documents (PID) and the ones attached to orders for customs clearance. */
class PidRepository(
    private val service: PidService = ApiClient.retrofit.create(PidService::class.java)
) {
    /**
     * Service errors reach the caller uncaught, as in the other forwarding methods.
     */
    suspend fun fetchOrderPid(orderId: String): PidDataModel = service.fetchOrderPid(orderId)

    suspend fun fetchOrderClearance(orderId: String): PidClearance = service.fetchOrderClearance(orderId)

    /** The user's default PID, or null when none is set. */
    suspend fun fetchDefaultPid(): PidDataModel? = service.fetchDefaultPid().takeIf { it.isSuccessful }?.body()

    /**
     * Sends the body {"pidId": pidId}; the call returns Unit, so success shows only as the absence
     * of an exception.
     */
    suspend fun patchOrderPid(orderId: String, pidId: String) = service.patchOrderPid(orderId, mapOf("pidId" to pidId))

    interface PidService {
        @GET("v1/orders/{id}/pid")
        suspend fun fetchOrderPid(@Path("id") orderId: String): PidDataModel

        @GET("v1/orders/{id}/clearance")
        suspend fun fetchOrderClearance(@Path("id") orderId: String): PidClearance

        // Declared as a Response so a non-2xx reply does not throw and fetchDefaultPid can map it
        // to null.
        @GET("v1/pids/default")
        suspend fun fetchDefaultPid(): Response<PidDataModel>

        @PATCH("v1/orders/{id}/pid")
        suspend fun patchOrderPid(@Path("id") orderId: String, @Body body: Map<String, String>)
    }
}
