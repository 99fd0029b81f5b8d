/*
 * Declares the Retrofit calls the app makes for orders and returns: order pages and details,
 * deleting an order, an order's returns, return options and item activities, item comments,
 * creating and reading a return, its documents and pickup capabilities, attachment upload and a
 * product lookup. Each call is a suspend function run from a coroutine, and an HTTP error status
 * throws unless the call returns Response, which hands the status back to check.
 */
package com.raldeno.appservice.order

import com.raldeno.appservice.models.Page
import com.raldeno.appservice.product.Product
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

interface OrderService {
    /**
     * type is left out of the URL when it is null, since Retrofit skips null query values.
     */
    @GET("v1/orders")
    suspend fun fetchOrders(
        @Query("type") type: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
    ): Page<OrderSummary>

    @GET("v1/orders/{id}")
    suspend fun fetchOrder(@Path("id") id: String): Order

    /**
     * Returning Response<Unit> lets the caller check the status code, as there is no body to read.
     */
    @DELETE("v1/orders/{id}")
    suspend fun deleteOrder(@Path("id") id: String): Response<Unit>

    @GET("v1/orders/{id}/returns")
    suspend fun fetchOrderReturns(@Path("id") orderId: String): List<OrderReturn>

    @GET("v1/orders/{id}/returnoptions")
    suspend fun fetchReturnOptions(@Path("id") orderId: String): List<OrderReturnOption>

    @GET("v1/orders/{id}/items/activities")
    suspend fun fetchItemActivities(@Path("id") orderId: String): List<OrderItemActivity>

    @POST("v1/orders/{id}/items/{itemId}/activities")
    suspend fun postItemActivity(
        @Path("id") orderId: String,
        @Path("itemId") itemId: String,
        @Body activity: OrderItemActivity.Activity,
    ): Response<Unit>

    @GET("v1/orders/{id}/items/{itemId}/comments")
    suspend fun fetchOrderItemComments(@Path("id") orderId: String, @Path("itemId") itemId: String): OrderItemComments

    @POST("v1/returns")
    suspend fun createOrderReturn(@Body request: OrderReturnRequest): OrderReturn

    @GET("v1/returns/{id}")
    suspend fun fetchOrderReturn(@Path("id") returnId: String): OrderReturn

    /**
     * With Streaming the body is not buffered in memory, so the caller reads it as a stream and
     * must close it.
     */
    @Streaming
    @GET("v1/returns/{id}/references/{type}")
    suspend fun downloadReturnReference(@Path("id") returnId: String, @Path("type") type: String): ResponseBody

    /**
     * Each entry of days becomes its own pickupDay parameter, e.g. two days give pickupDay twice.
     */
    @GET("v1/returns/{id}/pickupcapabilities")
    suspend fun fetchReturnPickupCapabilities(
        @Path("id") returnId: String,
        @Query("pickupDay") days: List<String>,
    ): List<ReturnPickupCapability>

    @Multipart
    @POST("v1/returns/attachments")
    suspend fun uploadAttachment(@Part file: MultipartBody.Part): ReturnAttachment

    @GET("v1/products/{id}")
    suspend fun fetchProduct(@Path("id") productId: String): Product
}

/** An uploaded return photo; [name] is what the return request refers to it by. */
data class ReturnAttachment(val name: String)
