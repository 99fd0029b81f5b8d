/*
 * Wraps a list of promo-code strings that must always be supplied, since it has no default.
 */
package com.raldeno.sdk.models.promocodes

data class PromoCodesRequestDTO(
    val promoCodes: List<String>
)
