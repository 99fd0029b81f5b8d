/*
 * Describes one address input field: validation regex, length bounds, whether it is mandatory,
 * display position and an optional line type.
 */
package com.raldeno.checkout.domain.domainmodels.address

data class AddressFieldSchema(
    val name: String,
    val apiMapping: String,
    val type: AddressSchemaLineType?,
    val regex: String,
    val isMandatory: Boolean,
    val maxLength: Int,
    val minLength: Int,
    val position: Int
)
