/*
 * Serializable holder of a total item count and product group entries, both defaulting to zero or
 * empty.
 */
package com.raldeno.sdk.models.common

import java.io.Serializable

data class ProductGroupDTO(
    val totalItems: Int = 0,
    val entries: List<ProductGroupEntryDTO> = emptyList()
) : Serializable
