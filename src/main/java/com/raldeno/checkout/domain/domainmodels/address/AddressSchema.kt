/*
 * Groups the field descriptions that together make up one address form.
 */
package com.raldeno.checkout.domain.domainmodels.address

data class AddressSchema(
    val addressSchemaFields: List<AddressFieldSchema>
)
