/*
 * Wraps the address endpoints for the user id that getUserId returns. Each call reads that id
 * afresh, so a request goes to whoever is signed in when it runs.
 */
package com.raldeno.pandakit.citypicker

import com.raldeno.appservice.address.Address
import com.raldeno.appservice.common.ApiClient
import com.raldeno.pandakit.utils.getUserId
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The address book of the signed-in user. */
class AddressRepository(
    private val service: AddressService = ApiClient.retrofit.create(AddressService::class.java)
) {
    /** [type] filters the addresses by kind, "*" giving every address. */
    suspend fun fetchAddresses(type: String): List<Address> = service.fetchAddresses(getUserId(), type)

    /**
     * Sends the whole address with a PUT and returns the address the service sends back.
     */
    suspend fun updateAddress(id: String, address: Address): Address = service.updateAddress(getUserId(), id, address)

    /**
     * Retrofit implements this interface through the constructor's default, and ApiClient supplies
     * the base url.
     */
    interface AddressService {
        @GET("v1/users/{userId}/addresses")
        suspend fun fetchAddresses(@Path("userId") userId: String, @Query("type") type: String): List<Address>

        @PUT("v1/users/{userId}/addresses/{id}")
        suspend fun updateAddress(@Path("userId") userId: String, @Path("id") id: String, @Body address: Address): Address
    }
}
