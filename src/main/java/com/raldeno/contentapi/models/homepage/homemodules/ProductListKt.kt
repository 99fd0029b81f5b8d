package com.raldeno.contentapi.models.homepage.homemodules

/**
 * Used when a product list is built without a productLimit.
 */
const val DEFAULT_PRODUCT_LIMIT = 16
