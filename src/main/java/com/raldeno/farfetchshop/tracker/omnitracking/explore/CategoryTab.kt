/*
 * Explore tabs that setCategoryExitInteraction maps one to one onto exit interaction labels.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.explore

enum class CategoryTab {
    BRANDS, EXCLUSIVES, CATEGORIES
}
