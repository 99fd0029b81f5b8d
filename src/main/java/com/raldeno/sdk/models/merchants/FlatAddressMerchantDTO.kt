package com.raldeno.sdk.models.merchants

import com.raldeno.sdk.models.geographic.CityDTO
import com.raldeno.sdk.models.geographic.ContinentDTO
import com.raldeno.sdk.models.geographic.CountryDTO
import com.raldeno.sdk.models.geographic.StateDTO
import java.io.Serializable

/**
 * Merchant address as sent by the API; country and continent may be missing.
 */
data class FlatAddressMerchantDTO(
    val firstName: String = "",
    val lastName: String = "",
    val addressLine1: String = "",
    val addressLine2: String = "",
    val addressLine3: String = "",
    val vatNumber: String = "",
    val city: CityDTO = CityDTO(),
    val state: StateDTO? = null,
    val country: CountryDTO? = null,
    val zipCode: String = "",
    val phone: String = "",
    val neighbourhood: String = "",
    val ddd: String = "",
    val customsClearanceCode: String = "",
    val identityDocument: String = "",
    val continent: ContinentDTO? = null
) : Serializable
