package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.order.OrderDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * This class represents the interface containing the invocation to the Orders controller from the API Endpoints
 */
@SuppressWarnings("unused")
public interface OrdersService {

    /**
     * Obtain details from order with specified id.
     *
     * @param orderId Order identifier
     * @return Information about the specified order.
     */
    @GET("orders/{id}")
    Call<OrderDTO> getDetailsFromOrder(@Path("id") String orderId);
}
