package com.raldeno.listingslice.filter.events

import com.raldeno.appservice.search.SearchFilter

/**
 * Listener notified with the filter applied and the listing it applied to.
 */
interface SearchFilterEvent {

    /**
     * The [SearchFilter] applied to the listing identified by [listingId]
     */
    fun onListingFiltered(searchFilter: SearchFilter, listingId: String)
}
