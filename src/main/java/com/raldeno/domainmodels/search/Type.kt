package com.raldeno.domainmodels.search

/**
 * How a search entry is aggregated with other products.
 */
enum class Type {
    STANDARD,
    BUNDLE_PRODUCT,
    BUNDLE_VARIANT,
    PRODUCT_GROUP,
    SAMPLE
}
