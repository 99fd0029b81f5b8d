package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.addresses.AddressSchemaDTO;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This class represents the interface that contains the invocation to the AddressSchemas controller from the API
 * Endpoints
 */
public interface AddressSchemasService {

    /**
     * It will be responsible to provide a list of address schemas available for specified region.
     *
     * @param countryCode Concrete country code
     * @param clientId    Definition of a distinct client
     * @return Address schemas
     */
    @GET("addressSchemas/{countryCode}")
    Call<AddressSchemaDTO> getAddressSchemas(@Path("countryCode") String countryCode, @Query("clientId") String clientId);
}
