/*
 * Maps a user's address-book endpoints onto Retrofit calls. These list, fetch, add, update and
 * delete single addresses, choose the default billing or shipping address, and read or clear the
 * current address of each kind. Add and update come in pairs, and the second form of each also
 * sends the X-acf-sensor-data header.
 */
package com.raldeno.sdk.apiclient.services;

import com.raldeno.sdk.models.addresses.FlatAddressDTO;
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UsersAddressesService {

    @GET("users/{id}/addresses")
    Call<List<FlatAddressDTO>> getUserAddresses(@Path("id") long id);

    @GET("users/{id}/addresses/{addressId}")
    Call<FlatAddressDTO> getUserAddressById(@Path("id") long id, @Path("addressId") String addressId);

    @POST("users/{id}/addresses")
    Call<FlatAddressDTO> addUserAddress(
            @Path("id") long id, @Body FlatAddressViewModelDTO viewModel, @Query("clientId") String clientId);

    @POST("users/{id}/addresses")
    Call<FlatAddressDTO> addUserAddress(
            @Header("X-acf-sensor-data") String sensorData,
            @Path("id") long id,
            @Body FlatAddressViewModelDTO viewModel,
            @Query("clientId") String clientId);

    @PUT("users/{id}/addresses/{addressId}")
    Call<Void> updateUserAddress(
            @Path("id") long id,
            @Path("addressId") String addressId,
            @Body FlatAddressDTO shopperAddress,
            @Query("clientId") String clientId);

    @PUT("users/{id}/addresses/{addressId}")
    Call<Void> updateUserAddress(
            @Header("X-acf-sensor-data") String sensorData,
            @Path("id") long id,
            @Path("addressId") String addressId,
            @Body FlatAddressDTO shopperAddress,
            @Query("clientId") String clientId);

    @PUT("users/{id}/addresses/billing/{addressId}")
    Call<Void> setUserDefaultBillingAddress(@Path("id") long id, @Path("addressId") String addressId, @Body String param);

    @PUT("users/{id}/addresses/shipping/{addressId}")
    Call<Void> setUserDefaultShippingAddress(@Path("id") long id, @Path("addressId") String addressId, @Body String param);

    @DELETE("users/{id}/addresses/{addressId}")
    Call<Void> deleteAddressFromUser(@Path("id") long id, @Path("addressId") String addressId);

    @GET("users/{id}/addresses/shipping/current")
    Call<FlatAddressDTO> getCurrentUserShippingAddress(@Path("id") long id);

    /**
     * Clears the current shipping address through a fixed path segment, so no address id is
     * needed; the billing pair below mirrors this.
     */
    @DELETE("users/{id}/addresses/shipping/current")
    Call<Void> deleteCurrentUserShippingAddress(@Path("id") long id);

    @GET("users/{id}/addresses/billing/current")
    Call<FlatAddressDTO> getCurrentUserBillingAddress(@Path("id") long id);

    @DELETE("users/{id}/addresses/billing/current")
    Call<Void> deleteCurrentUserBillingAddress(@Path("id") long id);

    /**
     * Its two constants match the billing and shipping path segments used above.
     */
    enum AddressType {
        SHIPPING, BILLING
    }
}
