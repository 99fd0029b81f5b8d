package com.raldeno.searchspotlight.ui.views

import com.raldeno.searchspotlight.events.OnClearAllRecentSearch

/** The recent-search header's clear button clears all recent searches. */
typealias ClearRecentEvent = OnClearAllRecentSearch
