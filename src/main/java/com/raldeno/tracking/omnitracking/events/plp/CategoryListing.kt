/*
 * Declares the category id and category list that a listing event exposes, and both may be null.
 */
package com.raldeno.tracking.omnitracking.events.plp

interface CategoryListing {
    val categoryId: Int?
    val categoryList: String?
}
