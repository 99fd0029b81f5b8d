/*
 * Holds a seller's contact details and postal address, all required except the address's state and
 * second line.
 */
package com.raldeno.sdk.models.merchants

import java.io.Serializable

data class SellerDetailsDTO(
    val name: String,
    val phoneNumber: String,
    val email: String,
    val address: AddressDTO,
) : Serializable {
    /**
     * Every nested type implements Serializable as well, because Java serialization of a
     * SellerDetailsDTO fails on any non-serializable field it reaches.
     */
    data class AddressDTO(
        val addressLine1: String,
        val addressLine2: String?,
        val zipCode: String,
        val state: StateDTO? = null,
        val city: CityDTO,
        val country: CountryDTO,
    ) : Serializable {

        data class StateDTO(
            val id: Int,
            val name: String,
        ) : Serializable

        data class CityDTO(
            val id: Int,
            val name: String,
        ) : Serializable

        data class CountryDTO(
            val code: String,
            val name: String,
        ) : Serializable
    }
}
