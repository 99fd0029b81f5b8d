package com.raldeno.listingslice.filter.models

/** A foldable group of options; [key] identifies it among its module's groups. */
data class SubModule(
    val key: String,
    val title: String,
    val options: Set<FilterOption>,
) {
    constructor(title: String, options: Set<FilterOption>) : this(title, title, options)

    /** For a size-by-category sub module: the category's id and name. */
    val categoryId: String get() = key
    val categoryName: String get() = title
}
