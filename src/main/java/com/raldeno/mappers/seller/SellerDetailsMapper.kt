/*
 * Converts an SDK seller details DTO into the domain SellerDetails by copying its fields and
 * rebuilding the nested address with its state, city and country.
 */
package com.raldeno.mappers.seller

import com.raldeno.domainmodels.seller.SellerDetails
import com.raldeno.sdk.models.merchants.SellerDetailsDTO

internal fun SellerDetailsDTO.toDomain(): SellerDetails {
    val sellerDetails = SellerDetails(
        name = name,
        phoneNumber = phoneNumber,
        email = email,
        address = SellerDetails.Address(
            addressLine1 = address.addressLine1,
            addressLine2 = address.addressLine2,
            zipCode = address.zipCode,
            state = address.state?.takeIf { it.name != null }?.let {
                // Runs only when the DTO has a state with a non-null name. A missing state, or one
                // without a name, gives a null state.
                SellerDetails.Address.State(
                    id = it.id,
                    name = it.name
                )
            },
            city = SellerDetails.Address.City(
                id = address.city.id,
                name = address.city.name
            ),
            country = SellerDetails.Address.Country(
                code = address.country.code,
                name = address.country.name
            )
        )
    )
    return sellerDetails
}
