package com.raldeno.sdk.models.featurekey

/**
 * A named option of a feature; both parts may be missing from the response.
 */
data class OptionDTO(
    val optionKey: String? = null,
    val value: String? = null,
)
