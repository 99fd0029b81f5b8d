package com.raldeno.domainmodels.listing

/**
 * Kind of product listing page being shown.
 */
enum class ListingPageType {
    DEFAULT_PLP,
    SALE_PLP,
    BRAND_PLP
}
