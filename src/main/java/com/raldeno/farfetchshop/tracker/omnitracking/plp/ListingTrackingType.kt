/*
 * Listing kinds that setType selects and dispatchEvent uses to pick a page event.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.plp

enum class ListingTrackingType {
    CATEGORY,
    DESIGNER,
    CATEGORY_DESIGNERS,
    MULTIPLE_CATEGORIES,
    MULTIPLE_DESIGNERS,
    NEW_IN,
    SETS,
    PRODUCTS_IDS,
    FAVORITE_DESIGNERS,
    RECOMMENDATIONS,
    DEFAULT
}
