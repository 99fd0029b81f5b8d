package com.raldeno.appservice.product

import java.io.Serializable

/** Size conversion table of a category: each scale lists its sizes by position. */
data class SizeGuide(
    val categoryId: String?,
    val scales: List<Scale>?,
    val notices: List<String>? = null,
) : Serializable {
    data class Scale(
        val id: String,
        val name: String?,
        val description: String? = null,
        val maps: List<SizeMap>? = null,
    ) : Serializable

    /** The size at position on this scale, e.g. position 3 is "M". */
    data class SizeMap(val position: Int, val value: String) : Serializable
}
