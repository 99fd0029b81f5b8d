/*
 * Holds a contact's postal address, mapped by Gson from the keys named in each SerializedName.
 */
package com.raldeno.sdk.models.infoact

import com.google.gson.annotations.SerializedName

/**
 * Only state may be null. City and country default to placeholder objects with 0 or empty strings,
 * so city.name and country.code can be read without null checks on default-built instances.
 */
data class InfoActAddressDTO(
    @SerializedName("addressLine")
    val addressLine: String = "",
    @SerializedName("zipCode")
    val zipCode: String = "",
    @SerializedName("state")
    val state: InfoActStateDTO? = null,
    @SerializedName("city")
    val city: InfoActCityDTO = InfoActCityDTO(0, ""),
    @SerializedName("country")
    val country: InfoActCountryDTO = InfoActCountryDTO("", "")
) {

    /**
     * Nested city, country and state print through their own toString.
     */
    override fun toString(): String {
        return "InfoActAddressDTO(" +
                "addressLine=$addressLine, " +
                "zipCode=$zipCode, " +
                "state=$state, " +
                "city=$city, " +
                "country=$country)"
    }
}
