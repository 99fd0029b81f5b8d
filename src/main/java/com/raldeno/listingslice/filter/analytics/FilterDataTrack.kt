/*
 * Receives filter names and filter values for tracking, as nullable strings.
 */
package com.raldeno.listingslice.filter.analytics

interface FilterDataTrack {
    fun setFilterValue(value: String?)
    fun setFilterNames(names: String?)
}
