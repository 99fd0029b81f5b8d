package com.raldeno.appservice.address

import com.raldeno.appservice.geography.Country
import java.io.Serializable

/** A postal address of the user's address book. */
data class Address(
    var id: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var phoneNumber: String? = null,
    var country: Country? = null,
    var state: Country.State? = null,
    var city: Country.City? = null,
    var district: String? = null,
    var addressLine1: String? = null,
    var addressLine2: String? = null,
    var addressLine3: String? = null,
    var postCode: String? = null,
    var title: String? = null,
    var isDefaultShipping: Boolean = false,
    var isDefaultBilling: Boolean = false,
) : Serializable {
    var type: Type? = null
    var notice: String? = null

    enum class Type { SHIPPING, BILLING }

    var phone: String?
        get() = phoneNumber
        set(value) {
            phoneNumber = value
        }
}
