/*
 * Extension properties and a comparison for Address: display strings, a check that a Chinese
 * address lacks a city id, a Greater China test by country code, and a match on names, address
 * lines and phone.
 */
package com.raldeno.pandakit.utils

import com.raldeno.appservice.address.Address
import com.raldeno.appservice.geography.Country

/**
 * Trimming removes the gap when one of the two names is empty; two spaces separate the name from
 * the phone.
 */
val Address.contactInfo: String
    get() = "$firstName $lastName".trim() + "  " + phoneNumber


/**
 * For example, country China, no state, city Shanghai and line one Road 1 give "China, Shanghai,
 * Road 1".
 */
val Address.detail: String
    get() = arrayOf(country?.name, state?.name, city?.name, addressLine1, addressLine2, addressLine3)
        .filter { !it.isNullOrBlank() }
        .joinToString(", ")

val Address.needCorrectCity: Boolean
    get() = this.country?.isChina == true && this.city?.id == null
val Country.isChina: Boolean
    get() = this.id == "42"
val Address.isGreaterChina: Boolean
    get() {
        // An address without a country code is treated as CN, so it counts as Greater China.
        val countryCode = this.country?.code?.uppercase() ?: "CN"
        return listOf("CN", "HK", "TW", "MO").contains(countryCode)
    }


/**
 * Country, state and city are not compared.
 */
fun Address.isSimilar(other: Address): Boolean {
    return this.lastName == other.lastName
            && this.firstName == other.firstName
            && this.addressLine1 == other.addressLine1
            && this.addressLine2 == other.addressLine2
            && this.addressLine3 == other.addressLine3
            && this.phoneNumber == other.phoneNumber
}
