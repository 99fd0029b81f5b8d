package com.raldeno.farfetchshop.features.product.mappers

import com.raldeno.domainmodels.infoact.InfoActContact
import com.raldeno.domainmodels.seller.SellerDetails
import com.raldeno.farfetchshop.features.product.uimodel.InfoActContactsUIModel

fun InfoActContact.asUIModel(): InfoActContactsUIModel {
    // Empty parts are dropped so no ", ," gaps appear. For example, parts "L1", "", "C", null, "P"
    // give "L1, C, P". Whitespace-only parts are kept, since only empty strings are filtered.
    val formattedAddress = listOfNotNull(
        address.addressLine.takeIf { it.isNotEmpty() },
        address.zipCode.takeIf { it.isNotEmpty() },
        address.city.name.takeIf { it.isNotEmpty() },
        address.state?.name?.takeIf { it.isNotEmpty() },
        address.country.name.takeIf { it.isNotEmpty() },
    ).joinToString(", ", transform = { it }).trimEnd { it == ',' || it == ' ' }
    // Details are hidden only when name, formatted address, phone and email are all empty.
    return InfoActContactsUIModel(
        contactName = contactName,
        address = formattedAddress,
        officialPhone = phoneNumber,
        officialEmail = email,
        countryName = address.country.name,
        countryCode = address.country.code,
        shouldHideContactDetails = contactName.isEmpty() &&
            formattedAddress.isEmpty() &&
            phoneNumber.isEmpty() &&
            email.isEmpty(),
    )
}

/**
 * A null receiver gives all-null fields, an empty address and hidden details.
 */
fun SellerDetails?.asUIModel(): InfoActContactsUIModel {
    val formattedAddress = listOfNotNull(
        this?.address?.addressLine1?.takeIf { it.isNotEmpty() },
        this?.address?.zipCode?.takeIf { it.isNotEmpty() },
        this?.address?.city?.name?.takeIf { it.isNotEmpty() },
        this?.address?.state?.name?.takeIf { it.isNotEmpty() },
        this?.address?.country?.name?.takeIf { it.isNotEmpty() },
    ).joinToString(", ", transform = { it }).trimEnd { it == ',' || it == ' ' }
    // Null and empty values count alike when deciding whether to hide the details.
    return InfoActContactsUIModel(
        contactName = this?.name,
        address = formattedAddress,
        officialPhone = this?.phoneNumber,
        officialEmail = this?.email,
        countryName = this?.address?.country?.name,
        countryCode = this?.address?.country?.code,
        shouldHideContactDetails = this?.name.isNullOrEmpty() &&
            formattedAddress.isEmpty() &&
            this?.phoneNumber.isNullOrEmpty() &&
            this?.email.isNullOrEmpty(),
    )
}
