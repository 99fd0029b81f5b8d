/*
 * Groups one postal address; only state may be null, while city and country default to empty
 * instances.
 */
package com.raldeno.domainmodels.infoact

import java.io.Serializable

data class InfoActAddress(
    val addressLine: String = "",
    val zipCode: String = "",
    val state: InfoActState? = null,
    val city: InfoActCity = InfoActCity(),
    val country: InfoActCountry = InfoActCountry()
) : Serializable
