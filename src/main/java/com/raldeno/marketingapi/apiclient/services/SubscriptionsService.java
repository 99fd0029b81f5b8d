/*
 * Retrofit bindings that read, create, update and delete subscriptions, with request bodies sent
 * as EntryItemDTO through Retrofit's converter.
 */
package com.raldeno.marketingapi.apiclient.services;

import com.raldeno.marketingapi.models.recommendations.subscriptions.EntryItemDTO;
import com.raldeno.marketingapi.models.recommendations.subscriptions.SubscriptionsDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SubscriptionsService {

    @GET("subscriptions")
    Call<SubscriptionsDTO> getSubscriptions(@Query("customerId") String customerId,
                                            @Query("recipientAddressHash") String recipientAddressHash);

    /**
     * Same endpoint with only customerId, for lookups without a recipient address hash.
     */
    @GET("subscriptions")
    Call<SubscriptionsDTO> getSubscriptions(@Query("customerId") String customerId);

    @POST("subscriptions")
    Call<Void> addSubscriptions(@Body EntryItemDTO entryItemDTO);

    @PUT("subscriptions/{id}")
    Call<Void> editSubscription(@Path("id") String subscriptionID, @Body EntryItemDTO entryItemDTO);

    /**
     * Arguments fill the path in the order subscription id, topic, recipient, and Retrofit rejects
     * a null path value with an exception before sending.
     */
    @DELETE("subscriptions/{id}/topics/{topicId}/addresses/{recipientId}")
    Call<Void> deleteSubscriptions(@Path("id") String contactId, @Path("topicId") String topicId, @Path("recipientId") String recipientId);
}
