/*
 * A country with names, two- and three-letter codes, culture and region; only subRegion is
 * nullable, and other fields default to -1 or empty.
 */
package com.raldeno.checkout.domain.domainmodels.address

data class Country(
    val id: Int = -1,
    val name: String = "",
    val nativeName: String = "",
    val alpha2Code: String = "",
    val alpha3Code: String = "",
    val culture: String = "",
    val region: String = "",
    val subRegion: String? = null,
    val continentId: Int = -1
)
