/*
 * Immutable value tying a country code to a scale id and default flag.
 */
package com.raldeno.domainmodels.sizeScale

data class CountrySizeScale(
    val countryCode: String,
    val scaleId: Int,
    val isDefault: Boolean,
)
