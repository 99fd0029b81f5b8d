package com.raldeno.pandakit.content.models

/** The unique selling points shown on the product page. */
data class ProductUSP(
    val title: String? = null,
    val items: List<Item> = emptyList(),
) {
    /** [isReturn] marks the returns point, left out when the product cannot be returned. */
    data class Item(
        val iconUrl: String? = null,
        val title: String? = null,
        val contentTitle: String? = null,
        val content: String? = null,
        val isReturn: Boolean = false,
    )
}
