/*
 * Lets a brand row ask its owner whether a brand id is selected.
 */
package com.raldeno.listingslice.filter.models

interface FilterBrandsItemDelegate {
    fun isBrandSelected(value: String): Boolean
}
