/*
 * Data class Event holding a single SearchQueryModel, which drives its equality and copy.
 */
package com.raldeno.searchspotlight.events

import com.raldeno.searchspotlight.tracking.models.SearchQueryModel
import com.raldeno.ui.Event

data class OnSearchQuery(val searchQueryModel: SearchQueryModel): Event()
