/*
 * Holds optional contact and country fields, null by default, with an error flag defaulting to
 * false.
 */
package com.raldeno.farfetchshop.features.product.uimodel

data class InfoActContactsUIModel(
    val name: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val email: String? = null,
    val country: String? = null,
    val countryId: String? = null,
    val hasError: Boolean = false
)
