/*
 * Holds a promotion's tag list, which defaults to empty rather than null.
 */
package com.raldeno.sdk.models.promocodes

internal data class PromoCodeMetadataDTO(
    val tags: List<PromoCodeTagDTO> = emptyList(),
)
