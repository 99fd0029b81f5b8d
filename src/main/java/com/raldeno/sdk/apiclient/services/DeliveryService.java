package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.delivery.DeliveryMethodDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * This class represents the interface that contains the invocation to the Delivery controller from the API Endpoints
 */
public interface DeliveryService {

    /**
     * It will return the available shipping options for the user based on the origin location and the destination location.
     *
     * @param fromCountryCode Origin country iso 2 code.
     * @param fromZipCode     the origin zip code.
     * @param toCountryCode   Destination country iso 2 code.
     * @param toZipCode       Destination zip code.
     * @return Delivery options for the user location.
     */
    @GET("deliveryMethods")
    Call<List<DeliveryMethodDTO>> getDeliveryMethods(@Query("fromCountryCode") String fromCountryCode, @Query("fromZipCode") String fromZipCode, @Query("toCountryCode") String toCountryCode, @Query("toZipCode") String toZipCode);
}
