/*
 * A state within a country, linked to it through countryId.
 */
package com.raldeno.checkout.domain.domainmodels.address

data class StateGeographic(
    val id: Int = -1,
    val name: String = "",
    val code: String = "",
    val countryId: Int = -1
)
