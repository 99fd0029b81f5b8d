/*
 * Builds the domain FlatAddressViewModel from two SDK address shapes. In the plain DTO the fields
 * may be null, so a missing name, first address line or zip code becomes an empty string, and a
 * missing city or country becomes a default City() or Country(). The merchant DTO's fields are
 * passed through as they are, and it also supplies a continent.
 */
package com.raldeno.mappers.address

import com.raldeno.domainmodels.address.City
import com.raldeno.domainmodels.address.Country
import com.raldeno.domainmodels.address.FlatAddressViewModel
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO
import com.raldeno.sdk.models.merchants.FlatAddressMerchantViewModelDTO

fun FlatAddressViewModelDTO.toDomain(): FlatAddressViewModel {
    return FlatAddressViewModel(
            firstName = this.firstName ?: "",
            lastName = this.lastName ?: "",
            addressLine1 = this.addressLine1 ?: "",
            addressLine2 = this.addressLine2,
            addressLine3 = this.addressLine3,
            city = city?.toDomain() ?: City(),
            country = this.country?.toDomain()
                    ?: Country(),
            zipCode = this.zipCode ?: ""
    )
}

fun FlatAddressMerchantViewModelDTO.toDomain(): FlatAddressViewModel {
    return FlatAddressViewModel(
            firstName = this.firstName,
            lastName = this.lastName,
            addressLine1 = this.addressLine1,
            addressLine2 = this.addressLine2,
            addressLine3 = this.addressLine3,
            city = this.city.toDomain(),
            country = this.country.toDomain(),
            zipCode = this.zipCode,
            continent = this.continent!!.toDomain()
    )
}
