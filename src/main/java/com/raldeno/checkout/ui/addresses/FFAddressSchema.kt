/*
 * Holds an address schema together with the country, city and state lists and the country id used
 * with it. The fields are mutable and exposed to Java directly, and the lists default to empty.
 */
package com.raldeno.checkout.ui.addresses

import com.raldeno.checkout.domain.domainmodels.address.Address
import com.raldeno.checkout.domain.domainmodels.address.AddressSchema
import com.raldeno.checkout.domain.domainmodels.address.City
import com.raldeno.checkout.domain.domainmodels.address.Country
import com.raldeno.checkout.domain.domainmodels.address.StateGeographic
import com.raldeno.checkout.domain.validation.AddressSchemaValidator

class FFAddressSchema @JvmOverloads constructor(
    @JvmField var addressSchema: AddressSchema,
    @JvmField var countries: List<Country> = emptyList(),
    @JvmField var cities: List<City> = emptyList(),
    @JvmField var states: List<StateGeographic> = emptyList(),
    @JvmField var countryId: Int,
    @JvmField var enableNRC: Boolean = true,
) {
    /**
     * Builds a new validator from the current schema on each call, so reassigning addressSchema
     * takes effect at once.
     */
    fun validateAddress(address: Address) =
        AddressSchemaValidator(addressSchema).validateAddress(address).isSuccess
}
