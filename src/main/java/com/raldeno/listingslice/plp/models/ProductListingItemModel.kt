package com.raldeno.listingslice.plp.models

/**
 * An item of the product listing grid: a product, or a banner placed between products.
 */
sealed class ProductListingItemModel
