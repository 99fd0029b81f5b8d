package com.raldeno.listingslice.search.repos

import retrofit2.http.GET
import retrofit2.http.Query

interface SearchSuggestionService {
    @GET("v1/search/suggestions")
    suspend fun fetchSuggestions(@Query("query") query: String, @Query("gender") gender: String): List<SearchSuggestion>
}

/** A suggested search: [name] is shown, [text] is what gets searched, [category] labels its kind. */
data class SearchSuggestion(val name: String?, val text: String?, val category: String?, val id: Int?)
