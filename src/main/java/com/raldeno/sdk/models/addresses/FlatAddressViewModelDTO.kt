/*
 * Carries one flat postal address in a Serializable form whose fields map to JSON keys through
 * Gson. The city, state and country are nested DTOs, and the rest are plain strings. A secondary
 * constructor builds the model from a FlatAddressDTO field by field. Along the way it replaces a
 * missing city, country or zip code with an empty value, so those three never start out null when
 * built this way.
 */
package com.raldeno.sdk.models.addresses

import com.raldeno.sdk.models.geographic.CityDTO
import com.raldeno.sdk.models.geographic.CountryDTO
import com.raldeno.sdk.models.geographic.StateDTO
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The defaults make addressLine1 and zipCode empty strings and city and country empty DTOs, while
 * every other field starts null.
 */
data class FlatAddressViewModelDTO(
    @SerializedName("id") val id: String? = null,
    @SerializedName("firstName") val firstName: String? = null,
    @SerializedName("lastName") val lastName: String? = null,
    @SerializedName("addressLine1") val addressLine1: String? = "",
    @SerializedName("addressLine2") val addressLine2: String? = null,
    @SerializedName("addressLine3") val addressLine3: String? = null,
    @SerializedName("vatNumber") val vatNumber: String? = null,
    @SerializedName("city") val city: CityDTO? = CityDTO(),
    @SerializedName("state") val state: StateDTO? = null,
    @SerializedName("country") val country: CountryDTO? = CountryDTO(),
    @SerializedName("zipCode") val zipCode: String? = "",
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("neighbourhood") val neighbourhood: String? = null,
    @SerializedName("ddd") val ddd: String? = null,
    @SerializedName("customsClearanceCode") val customsClearanceCode: String? = null,
    @SerializedName("identityDocument") val identityDocument: String? = null,
    @SerializedName("shortAddress") val shortAddress: String? = null,
    @SerializedName("landmark") val landmark: String? = null
) : Serializable {
    /**
     * The id is never copied, so it stays null, and state is passed through as given, so it may be
     * null.
     */
    constructor(address: FlatAddressDTO) : this(
        firstName = address.firstName,
        lastName = address.lastName,
        addressLine1 = address.addressLine1,
        addressLine2 = address.addressLine2,
        addressLine3 = address.addressLine3,
        vatNumber = address.vatNumber,
        city = address.city ?: CityDTO(),
        state = address.state,
        country = address.country ?: CountryDTO(),
        zipCode = address.zipCode ?: "",
        phone = address.phone,
        neighbourhood = address.neighbourhood,
        ddd = address.ddd,
        customsClearanceCode = address.customsClearanceCode,
        identityDocument = address.identityDocument,
        shortAddress = address.shortAddress,
        landmark = address.landmark
    )
}
