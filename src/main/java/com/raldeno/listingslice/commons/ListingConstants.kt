/*
 * Shared string constants for listing screens: package names for product detail and listing
 * navigation, and keys for passing listing arguments.
 */
package com.raldeno.listingslice.commons

object ListingConstants {
    object Navigation {
        const val PACKAGE_NAME_PDP = "productdetail"
        const val PACKAGE_NAME_PLP = "listing"
    }

    object Key {
        const val GENDER = "gender"
        const val TITLE = "title"
        const val SORT_TYPE = "sort"
        const val KEY = "key"
        const val STRATEGY = "strategy"
        const val PARAMS = "params"
    }
}
