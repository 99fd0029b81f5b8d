/*
 * Data class Event holding a title, an FFSearchQuery and an optional submittedQuery that defaults
 * to null.
 */
package com.raldeno.searchspotlight.events

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.ui.Event

data class OpenPLP(val searchTitle: String, val searchQuery: FFSearchQuery, val submittedQuery: String? = null): Event()
