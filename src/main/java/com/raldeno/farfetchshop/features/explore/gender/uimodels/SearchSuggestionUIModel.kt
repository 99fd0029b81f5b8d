/*
 * UI-side search suggestion: overrides the DTO's text and type and adds a department, defaulting
 * to 0.
 */
package com.raldeno.farfetchshop.features.explore.gender.uimodels

import com.raldeno.sdk.models.search.SearchSuggestionDTO

data class SearchSuggestionUIModel(
    override var suggestion: String,
    override var type: SearchSuggestionDTO.Type,
    var department: Int = 0
) : SearchSuggestionDTO()
