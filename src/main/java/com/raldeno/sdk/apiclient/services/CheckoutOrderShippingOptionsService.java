package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.shipping.ShippingOptionDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Reads and replaces the shipping options of a checkout order. Both calls use the same path. The
 * PUT sends the whole list as its body and returns no content.
 */
public interface CheckoutOrderShippingOptionsService {

    /**
     * Obtain available shipping options for checkout order with specified id.
     *
     * @param checkoutOrderId Checkout order identifier.
     * @return List of shipping options.
     */
    @GET("checkoutOrders/{id}/shippingOptions")
    Call<List<ShippingOptionDTO>> getAvailableShippingOptionsForOrder(@Path("id") int checkoutOrderId);

    /**
     * Set desired shipping options for checkout order with specified id.
     *
     * @param checkoutOrderId Checkout order identifier.
     * @param shippingOption  Shipping options to be set.
     */
    @PUT("checkoutOrders/{id}/shippingOptions")
    Call<Void> setShippingOptionsForOrder(@Path("id") int checkoutOrderId, @Body List<ShippingOptionDTO> shippingOption);

}
