/*
 * Extension helpers that format an Address for checkout. Region checks match the country code
 * case-insensitively, and text helpers build display strings from names, phone and location parts.
 */
package com.raldeno.checkoutslice.utils

import com.raldeno.appservice.address.Address

/**
 * Example: code "hk" becomes "HK" and matches, while a null country or code counts as "CN".
 */
fun Address.isGreaterChina(): Boolean {
    val countrySymbols = listOf("CN", "HK", "TW", "MO")
    // Addresses without a country code are treated as mainland China
    return countrySymbols.contains(country?.code?.uppercase() ?: "CN")
}

val Address.contactInfo: String
    get() = "${"$firstName $lastName".trim()}  $phoneNumber"

/**
 * Blank or null parts are dropped before joining, so with only city "X" and line one "Y" set, the
 * result is "X, Y".
 */
val Address.detail: String
    get() = listOf(
        country?.name,
        state?.name,
        city?.name,
        addressLine1,
        addressLine2,
        addressLine3,
    ).filter { it.isNullOrBlank().not() }.joinToString(", ")
