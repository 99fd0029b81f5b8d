/*
 * Data class Event carrying a timestamp and an adapter position; equality compares both values.
 */
package com.raldeno.searchspotlight.events

import com.raldeno.ui.Event

data class OnClearRecentSearch(val searchTimeStamp: Long, val onAdapterPosition: Int): Event()
