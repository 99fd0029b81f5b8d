/*
 * Typed pointer to content, such as a product or brand, used by cards and modules.
 */
package com.raldeno.contentapi.models.homepage.homemodules.shared

/**
 * Only type and id must be given, and id may be null.
 */
data class ReferenceDTO(
    val type: ReferenceType,
    val id: String?,
    val priceType: String? = null,
    val attributes: String? = null,
    val category: String? = null
)
