/*
 * Row model carrying the message for the empty recent-searches row.
 */
package com.raldeno.searchspotlight.ui.models

internal data class NoRecentSearch(
    val message: String
) : SearchItem()
