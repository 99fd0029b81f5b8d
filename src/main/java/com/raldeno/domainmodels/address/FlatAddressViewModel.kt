/*
 * Holds one person's address in flat form; every field has a default, so an instance can be built
 * with no arguments.
 */
package com.raldeno.domainmodels.address

data class FlatAddressViewModel(
    val firstName: String = "",
    val lastName: String = "",
    val addressLine1: String = "",
    val addressLine2: String? = null,
    val addressLine3: String? = null,
    val city: City = City(),
    val country: Country = Country(),
    val zipCode: String = "",
    val continent: Continent = Continent()
)
