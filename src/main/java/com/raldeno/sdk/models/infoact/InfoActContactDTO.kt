/*
 * Holds one contact entry: type, name, email, phone and address. All values are kept as plain
 * strings, so updatedDate is not parsed into a date.
 */
package com.raldeno.sdk.models.infoact

import com.google.gson.annotations.SerializedName

data class InfoActContactDTO(
    @SerializedName("updatedDate")
    val updatedDate: String = "",
    @SerializedName("contactType")
    val contactType: String = "",
    @SerializedName("contactName")
    val contactName: String = "",
    @SerializedName("email")
    val email: String = "",
    @SerializedName("phoneNumber")
    val phoneNumber: String = "",
    @SerializedName("address")
    val address: InfoActAddressDTO = InfoActAddressDTO("", "", null, InfoActCityDTO(0, ""), InfoActCountryDTO("", ""))
) {
    /**
     * Includes the address, which expands into its nested city, country and state text.
     */
    override fun toString(): String {
        return "InfoActContactDTO(" +
                "updatedDate=$updatedDate, " +
                "contactType=$contactType, " +
                "contactName=$contactName, " +
                "email=$email, " +
                "phoneNumber=$phoneNumber, " +
                "address=$address)"
    }
}
