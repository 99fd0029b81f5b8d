package com.raldeno.discoveryslice.common.data

/** A discovery category: [name] labels its tab, [title] and [imageUrl] its chip. */
data class CategoryItem(
    val id: String,
    val name: String,
    val imageUrl: String,
    val title: String,
)
