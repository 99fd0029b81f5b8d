package com.raldeno.farfetchshop.features.refine

import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.mappers.search.toDomain
import com.raldeno.sdk.models.search.SearchDTO
import io.reactivex.rxjava3.functions.Consumer

/** Stores [query] and each search result it gets as RefineManager's current search. */
class QueryConsumer(private val query: FFSearchQuery) : Consumer<SearchDTO> {
    override fun accept(search: SearchDTO) {
        RefineManager.postCurrentSearchQuery(query)
        RefineManager.postCurrentSearchResult(search.toDomain())
    }
}
