/*
 * Sealed root for items shown in the search suggestion list.
 */
package com.raldeno.listingslice.search.models

sealed class SearchSuggestionUIModel
