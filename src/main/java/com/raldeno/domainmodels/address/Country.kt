/*
 * Country value with native name, two- and three-letter codes and an optional currency that
 * defaults to null.
 */
package com.raldeno.domainmodels.address

import com.raldeno.domainmodels.currency.Currency

data class Country(
    val id: Int = -1,
    val name: String = "",
    val nativeName: String = "",
    val alpha2Code: String = "",
    val alpha3Code: String = "",
    val currency: Currency? = null,
)
