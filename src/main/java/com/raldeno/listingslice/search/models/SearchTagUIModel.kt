/*
 * Sealed root for items in the search tag list, including headers.
 */
package com.raldeno.listingslice.search.models

sealed class SearchTagUIModel
