package com.raldeno.listingslice.search.models

import com.raldeno.appservice.models.GenderType

/** What a tap on a search page asks the search screen to do. */
sealed class SearchViewActionModel {

    /** Opens [navigation] (a deep link) for [searchText]; [suggestionId] is set for suggestions. */
    data class HandleNavigation(
        val navigation: String,
        val genderType: GenderType,
        val searchText: String,
        val source: SearchNavigationSource,
        val suggestionId: Int?,
    ) : SearchViewActionModel()

    data class SearchText(val text: String, val source: SearchNavigationSource) : SearchViewActionModel()
}
