/*
 * Callback contract: text input arrives with a flag for showing suggestions, and freeSearch takes
 * a search term.
 */
package com.raldeno.searchspotlight.events

interface TextSearchListener {
    fun textSearchInteraction(text: String, shouldShowSuggestions :Boolean)
    fun freeSearch(searchTerm: String)
}
