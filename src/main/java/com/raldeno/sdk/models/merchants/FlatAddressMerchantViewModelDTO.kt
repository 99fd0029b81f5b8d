package com.raldeno.sdk.models.merchants

import com.raldeno.sdk.models.geographic.CityDTO
import com.raldeno.sdk.models.geographic.ContinentDTO
import com.raldeno.sdk.models.geographic.CountryDTO
import com.raldeno.sdk.models.geographic.StateDTO
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Address domain model.
 */
data class FlatAddressMerchantViewModelDTO(
    @SerializedName("firstName")
    val firstName: String = "",
    @SerializedName("lastName")
    val lastName: String = "",
    @SerializedName("addressLine1")
    val addressLine1: String = "",
    @SerializedName("addressLine2")
    val addressLine2: String = "",
    @SerializedName("addressLine3")
    val addressLine3: String = "",
    @SerializedName("vatNumber")
    val vatNumber: String = "",
    @SerializedName("city")
    val city: CityDTO = CityDTO(),
    @SerializedName("state")
    val state: StateDTO? = null,
    @SerializedName("country")
    val country: CountryDTO = CountryDTO(),
    @SerializedName("zipCode")
    val zipCode: String = "",
    @SerializedName("phone")
    val phone: String = "",
    @SerializedName("neighbourhood")
    val neighbourhood: String = "",
    @SerializedName("ddd")
    val ddd: String = "",
    @SerializedName("customsClearanceCode")
    val customsClearanceCode: String = "",
    @SerializedName("identityDocument")
    val identityDocument: String = "",
    @SerializedName("continent")
    val continent: ContinentDTO? = null
) : Serializable {
    /**
     * Secondary constructor to facilitate a conversion from a [FlatAddressMerchantDTO] to a [FlatAddressMerchantViewModelDTO].
     */
    constructor(address: FlatAddressMerchantDTO) : this(
        address.firstName,
        address.lastName,
        address.addressLine1,
        address.addressLine2,
        address.addressLine3,
        address.vatNumber,
        address.city,
        address.state,
        address.country ?: CountryDTO(),
        address.zipCode,
        address.phone,
        address.neighbourhood,
        address.ddd,
        address.customsClearanceCode,
        address.identityDocument,
        address.continent ?: ContinentDTO()
    )
}
