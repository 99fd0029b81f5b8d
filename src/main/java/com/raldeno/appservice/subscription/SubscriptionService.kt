/*
 * Retrofit endpoints for a user's subscriptions: read them by user id, put a subscription request,
 * and delete one delivery channel from one topic.
 */
package com.raldeno.appservice.subscription

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface SubscriptionService {
    @GET("v1/subscriptions")
    suspend fun getSubscriptions(@Query("customer.userId") userId: String): List<Subscription>

    @PUT("v1/subscriptions")
    suspend fun putSubscription(@Body request: SubscriptionRequest)

    /**
     * The path's addressId is the delivery channel's id.
     */
    @DELETE("v1/subscriptions/{id}/topics/{topicId}/addresses/{addressId}")
    suspend fun unsubscribe(
        @Path("id") subscriptionId: String,
        @Path("topicId") topicId: String,
        @Path("addressId") deliveryChannelId: String
    )
}
