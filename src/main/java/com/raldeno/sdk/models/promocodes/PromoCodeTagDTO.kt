/*
 * Wraps a single tag string, which defaults to an empty string.
 */
package com.raldeno.sdk.models.promocodes

internal data class PromoCodeTagDTO(
    val value: String = "",
)
