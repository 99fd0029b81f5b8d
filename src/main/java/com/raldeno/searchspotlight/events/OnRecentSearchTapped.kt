/*
 * Data class Event wrapping one SearchQueryModel, so equality and copy follow that field.
 */
package com.raldeno.searchspotlight.events

import com.raldeno.searchspotlight.tracking.models.SearchQueryModel
import com.raldeno.ui.Event

data class OnRecentSearchTapped(val searchQueryModel: SearchQueryModel): Event()
