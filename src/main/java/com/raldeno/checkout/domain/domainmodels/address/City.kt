/*
 * A city tied by ids to a state and a country; stateId defaults to 0, the other ids to -1.
 */
package com.raldeno.checkout.domain.domainmodels.address

data class City(
    val id: Int = -1,
    val name: String = "",
    val stateId: Int = 0,
    val countryId: Int = -1
)
