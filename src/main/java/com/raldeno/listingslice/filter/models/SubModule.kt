package com.raldeno.listingslice.filter.models

/** A foldable group of options; [key] identifies it among its module's groups. */
data class SubModule(
    val key: String,
    val title: String,
    val options: Set<FilterOption>,
) {
    constructor(title: String, options: Set<FilterOption>) : this(title, title, options)
}
