package com.raldeno.listingslice.plp.models

/**
 * Title block of a listing page; the subtitle and product count are set once results are loaded.
 */
sealed class ProductListingTitleModel(val title: String) {
    var subtitle: String = ""
    var productCount: Int = 0
}

/** Title of a category, search or set listing. */
class ProductListingRegularTitleModel(title: String) : ProductListingTitleModel(title)

/** Title of a single-brand listing, which also drives the brand header. */
class ProductListingBrandTitleModel(
    val brandId: String,
    val brandName: String,
    val description: String? = null,
) : ProductListingTitleModel(brandName)
