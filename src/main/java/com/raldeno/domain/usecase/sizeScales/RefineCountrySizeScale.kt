package com.raldeno.domain.usecase.sizeScales

/**
 * Wrapper class to provide
 * a refined object of all available candidate scales per each country
 *
 * @constructor Create a RefineCountrySizeScale object
 */
data class RefineCountrySizeScale(
    val countryCode: String,
    val flagResId: Int,
    val scaleId: Int,
    val isDefault: Boolean
)
