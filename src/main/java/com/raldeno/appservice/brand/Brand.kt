package com.raldeno.appservice.brand

import java.io.Serializable

data class Brand(
    val id: String,
    val name: String?,
    val description: String? = null,
    val image: String? = null,
    val isFeatured: Boolean = false,
) : Serializable

data class BrandPage(
    val entries: List<Brand>?,
    val number: Int,
    val totalPages: Int,
    val totalItems: Int,
)

/** Brands grouped as the brand menu shows them, e.g. by initial. */
data class MenusBrands(val groups: Map<String, List<Brand>>?)
