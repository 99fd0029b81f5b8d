/*
 * Holds one search suggestion's type, term, filter value, department and created flag; as a data
 * class it compares by value.
 */
package com.raldeno.searchspotlight.ui.models

import com.raldeno.sdk.models.search.SearchSuggestionDTO

data class SuggestionQuery(
    val suggestionType : SearchSuggestionDTO.Type,
    val suggestionTerm : String,
    val suggestionFilterValue: Int,
    val department: Int,
    val isCreatedSuggestion : Boolean
)
