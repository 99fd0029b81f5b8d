/*
 * Gathers the address-book calls the address form makes. Adding and deleting go to the Retrofit
 * AddressFormService, with the signed-in user's id from getUserId in the path. Updating and
 * listing go through AddressRepository. Country data comes from the address schema endpoint and
 * GeographyService. Every method is a suspend call that returns what the underlying call returns
 * or lets its exception propagate, and nothing is cached.
 */
package com.raldeno.accountslice.repos

import com.raldeno.appservice.address.Address
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.geography.GeographyService
import com.raldeno.appservice.jurisdiction.CountryProperty
import com.raldeno.pandakit.citypicker.AddressRepository
import com.raldeno.pandakit.utils.getUserId
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** What the address form saves to the user's address book, and the country data it needs. */
class AddressFormRepository(
    private val addressRepository: AddressRepository = AddressRepository(),
    private val service: AddressFormService = ApiClient.retrofit.create(AddressFormService::class.java),
    private val geographyService: GeographyService = ApiClient.retrofit.create(GeographyService::class.java),
) {
    /**
     * Returns the address as the server sends it back after the POST, not the argument passed in.
     */
    suspend fun addAddress(address: Address): Address = service.addAddress(getUserId(), address)

    suspend fun updateAddress(id: String, address: Address): Address = addressRepository.updateAddress(id, address)

    /**
     * Both the user id and the address id go into the DELETE path.
     */
    suspend fun deleteAddress(id: String) = service.deleteAddress(getUserId(), id)

    suspend fun fetchAddresses(): List<Address> = addressRepository.fetchAddresses("*")

    /**
     * The result is an untyped map, so callers must cast each field's value themselves.
     */
    suspend fun fetchAddressFormat(countryCode: String): Map<String, Any?> = service.fetchAddressFormat(countryCode)

    suspend fun fetchCountryProperty(countryId: String): CountryProperty = geographyService.fetchCountryProperty(countryId)
}

/**
 * Paths are relative to the base URL of ApiClient.retrofit, which creates this interface's
 * implementation.
 */
interface AddressFormService {
    @POST("v1/users/{userId}/addresses")
    suspend fun addAddress(@Path("userId") userId: String, @Body address: Address): Address

    @DELETE("v1/users/{userId}/addresses/{id}")
    suspend fun deleteAddress(@Path("userId") userId: String, @Path("id") id: String)

    /** The fields an address of the country has, by field name. */
    @GET("v1/addressSchemas/{countryCode}")
    suspend fun fetchAddressFormat(@Path("countryCode") countryCode: String): Map<String, Any?>
}
