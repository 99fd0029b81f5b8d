/*
 * Converts addresses between the SDK's flat DTOs and the domain Address in both directions. The
 * two DTO-to-domain functions map identically: required text fields become empty strings when
 * null, and missing city, state or country become default-constructed domain objects, so the
 * resulting Address never holds null for those. Optional fields such as phone, landmark or
 * identityDocument pass through unchanged, nulls included. The domain-to-DTO functions copy every
 * field back and convert the nested city, state and country with their own mappers.
 */
package com.raldeno.checkout.domain.mappers

import com.raldeno.checkout.domain.domainmodels.address.Address
import com.raldeno.checkout.domain.domainmodels.address.City
import com.raldeno.checkout.domain.domainmodels.address.Country
import com.raldeno.checkout.domain.domainmodels.address.StateGeographic
import com.raldeno.sdk.models.addresses.FlatAddressDTO
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO

/**
 * For example, a view-model DTO with a null firstName and no city produces firstName "" and City()
 * instead of nulls.
 */
fun FlatAddressViewModelDTO.toDomainModel() = Address(
    id = id.orEmpty(),
    firstName = firstName.orEmpty(),
    lastName = lastName.orEmpty(),
    addressLine1 = addressLine1.orEmpty(),
    addressLine2 = addressLine2.orEmpty(),
    addressLine3 = addressLine3.orEmpty(),
    vatNumber = vatNumber.orEmpty(),
    city = city?.toDomainModel() ?: City(),
    state = state?.toDomainModel() ?: StateGeographic(),
    country = country?.toDomainModel() ?: Country(),
    zipCode = zipCode.orEmpty(),
    phone = phone,
    neighbourhood = neighbourhood,
    ddd = ddd,
    customsClearanceCode = customsClearanceCode,
    identityDocument = identityDocument,
    shortAddress = shortAddress,
    landmark = landmark
)

/**
 * Same field handling as the view-model mapping above, applied to the mutable FlatAddressDTO.
 */
fun FlatAddressDTO.toDomainModel() = Address(
    id = id.orEmpty(),
    firstName = firstName.orEmpty(),
    lastName = lastName.orEmpty(),
    addressLine1 = addressLine1.orEmpty(),
    addressLine2 = addressLine2.orEmpty(),
    addressLine3 = addressLine3.orEmpty(),
    vatNumber = vatNumber.orEmpty(),
    city = city?.toDomainModel() ?: City(),
    state = state?.toDomainModel() ?: StateGeographic(),
    country = country?.toDomainModel() ?: Country(),
    zipCode = zipCode.orEmpty(),
    phone = phone,
    neighbourhood = neighbourhood,
    ddd = ddd,
    customsClearanceCode = customsClearanceCode,
    identityDocument = identityDocument,
    shortAddress = shortAddress,
    landmark = landmark
)

/**
 * Builds the DTO by assigning properties on a freshly created instance inside apply.
 */
fun Address.toDTO(): FlatAddressDTO {
    return FlatAddressDTO().apply {
        id = this@toDTO.id
        // The domain id is written to both id and addressId, so the two DTO fields always hold the
        // same value.
        addressId = this@toDTO.id
        firstName = this@toDTO.firstName
        lastName = this@toDTO.lastName
        addressLine1 = this@toDTO.addressLine1
        addressLine2 = this@toDTO.addressLine2
        addressLine3 = this@toDTO.addressLine3
        shortAddress = this@toDTO.shortAddress
        landmark = this@toDTO.landmark
        vatNumber = this@toDTO.vatNumber
        city = this@toDTO.city.toDto()
        state = this@toDTO.state.toDto()
        country = this@toDTO.country.toDTO()
        zipCode = this@toDTO.zipCode
        phone = this@toDTO.phone
        neighbourhood = this@toDTO.neighbourhood
        ddd = this@toDTO.ddd
        customsClearanceCode = this@toDTO.customsClearanceCode
        identityDocument = this@toDTO.identityDocument
        shortAddress = this@toDTO.shortAddress
        landmark = this@toDTO.landmark
    }
}

/**
 * Arguments are positional, so their order has to follow FlatAddressViewModelDTO's constructor
 * parameters; adding or reordering a field there requires updating this list.
 */
fun Address.toFlatAddressViewModelDTO(): FlatAddressViewModelDTO {
    return FlatAddressViewModelDTO(
        this.id,
        this.firstName,
        this.lastName,
        this.addressLine1,
        this.addressLine2,
        this.addressLine3,
        this.vatNumber,
        this.city.toDto(),
        this.state.toDto(),
        this.country.toDTO(),
        this.zipCode,
        this.phone,
        this.neighbourhood,
        this.ddd,
        this.customsClearanceCode,
        this.identityDocument,
        this.shortAddress,
        this.landmark
    )
}
