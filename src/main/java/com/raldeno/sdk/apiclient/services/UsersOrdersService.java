/*
 * Fetches one page of a user's order summaries. page and pageSize are primitive ints and so are
 * always sent, while orderStatuses is left out of the query when null.
 */
package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.Page;
import com.raldeno.sdk.models.order.OrderSummaryDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UsersOrdersService {

    @GET("users/{id}/orders")
    Call<Page<OrderSummaryDTO>> getAllOrdersByUser(
            @Path("id") long id, @Query("page") int page, @Query("pageSize") int pageSize, @Query("orderStatuses") String orderStatuses);
}
