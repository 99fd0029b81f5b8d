/*
 * Callback for replacing the brand ids of a search filter.
 */
package com.raldeno.listingslice.filter.events

interface SearchFilterBrandEvent {

    /**
     * Update SearchFilter's brandIds
     */
    fun onBrandIdsChanged(brandIds: Set<String>)
}
