package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.shipping.PickupCapabilityDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Calls to the returns controller for pickup scheduling. pickupDay is inserted into the path as
 * given, so its format must match what the endpoint expects.
 */
public interface PickupCapabilitiesService {

    /**
     * Get the list of pickup capabilities for a given return and pickup day.
     *
     * @param returnId  Return identifier.
     * @param pickupDay Pickup day.
     * @return PickupCapabilityDTO with the pickup parameters and the available pickup intervals.
     */
    @GET("returns/{id}/pickupCapabilities/{pickupDay}")
    Call<PickupCapabilityDTO> getPickupCapabilitiesByReturn(@Path("id") int returnId, @Path("pickupDay") String pickupDay);
}
