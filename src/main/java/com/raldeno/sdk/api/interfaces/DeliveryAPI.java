/*
 * Declares one Retrofit Call listing delivery methods for a location given as country, state, city
 * and zip codes.
 */
package com.raldeno.sdk.api.interfaces;

import com.raldeno.sdk.models.delivery.DeliveryMethodDTO;

import java.util.List;

import retrofit2.Call;

public interface DeliveryAPI {

    Call<List<DeliveryMethodDTO>> getDeliveryMethods(
            String countryCode,
            String stateCode,
            String cityCode,
            String zipcode);
}
