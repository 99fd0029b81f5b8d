/*
 * Declares a single Retrofit Call that fetches one order's details by its String id.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.order.OrderDTO;

import retrofit2.Call;

public interface OrderAPI {

    Call<OrderDTO> getOrderDetailById(String orderId);

}
