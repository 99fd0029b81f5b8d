/*
 * Row model holding one popular search string for PopularSearchViewHolder.
 */
package com.raldeno.searchspotlight.ui.models

internal data class SearchPopular(val popularSearch: String) : SearchItem()
