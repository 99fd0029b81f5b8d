/*
 * Turns either an InfoAct contact or a possibly absent seller's details into the same contact UI
 * model. Both build a one-line address from the non-empty address parts, kept in their order. Both
 * flag an error only when the name, address, phone and email are all empty.
 */
package com.raldeno.farfetchshop.features.product.mappers

import com.raldeno.domainmodels.infoact.InfoActContact
import com.raldeno.domainmodels.seller.SellerDetails
import com.raldeno.farfetchshop.features.product.uimodel.InfoActContactsUIModel

fun InfoActContact.asUIModel(): InfoActContactsUIModel {
    // Empty parts are dropped before joining. For example, line "Rua A", an empty zip and city
    // "Porto" give "Rua A, Porto" with no doubled separators. trimEnd then strips any trailing
    // comma or space.
    val formattedAddress = listOfNotNull(
        address.addressLine.takeIf { it.isNotEmpty() },
        address.zipCode.takeIf { it.isNotEmpty() },
        address.city.name.takeIf { it.isNotEmpty() },
        address.state?.name?.takeIf { it.isNotEmpty() },
        address.country.name.takeIf { it.isNotEmpty() },
    ).joinToString(", ", transform = { it }).trimEnd { it == ',' || it == ' ' }
    return InfoActContactsUIModel(
        name = contactName,
        address = formattedAddress,
        phone = phoneNumber,
        email = email,
        country = address.country.name,
        countryId = address.country.code,
        hasError = contactName.isEmpty() &&
            formattedAddress.isEmpty() &&
            phoneNumber.isEmpty() &&
            email.isEmpty(),
    )
}

/**
 * A null receiver yields null name, phone, email and country fields, an empty address and hasError
 * true.
 */
fun SellerDetails?.asUIModel(): InfoActContactsUIModel {
    val formattedAddress = listOfNotNull(
        this?.address?.addressLine1?.takeIf { it.isNotEmpty() },
        this?.address?.zipCode?.takeIf { it.isNotEmpty() },
        this?.address?.city?.name?.takeIf { it.isNotEmpty() },
        this?.address?.state?.name?.takeIf { it.isNotEmpty() },
        this?.address?.country?.name?.takeIf { it.isNotEmpty() },
    ).joinToString(", ", transform = { it }).trimEnd { it == ',' || it == ' ' }
    return InfoActContactsUIModel(
        name = this?.name,
        address = formattedAddress,
        phone = this?.phoneNumber,
        email = this?.email,
        country = this?.address?.country?.name,
        countryId = this?.address?.country?.code,
        hasError = this?.name.isNullOrEmpty() &&
            formattedAddress.isEmpty() &&
            this?.phoneNumber.isNullOrEmpty() &&
            this?.email.isNullOrEmpty(),
    )
}
