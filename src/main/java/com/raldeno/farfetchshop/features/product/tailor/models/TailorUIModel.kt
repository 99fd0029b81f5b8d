/*
 * Holds a nullable tailor size text that defaults to "4.5 US" when no value is given.
 */
package com.raldeno.farfetchshop.features.product.tailor.models

data class TailorUIModel(
    val tailorSize: String? = "4.5 US"
)
