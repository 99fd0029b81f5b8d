/*
 * Section header row model with a title and an optional clear-button label.
 */
package com.raldeno.searchspotlight.ui.models

internal data class SearchHeader(
    val title: String,
    val clearButtonText: String? = null
) : SearchItem()
