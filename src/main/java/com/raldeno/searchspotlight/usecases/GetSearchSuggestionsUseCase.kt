/*
 * Fetches search suggestions for a query from the search repository and keeps only brand, category
 * and contextual ones. The repository is resolved through DIFactory unless a test passes one in,
 * and execute only reshapes the repository's stream without subscribing to it.
 */
package com.raldeno.searchspotlight.usecases

import androidx.annotation.VisibleForTesting
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.domain.usecase.SingleUseCase
import com.raldeno.sdk.models.search.SearchSuggestionDTO
import io.reactivex.rxjava3.core.Observable

class GetSearchSuggestionsUseCase @VisibleForTesting constructor(
    private val searchRepository: SearchRepository = run {
        /**
         * The safe cast gives null when the factory returns nothing or an object of another type,
         * so that case reaches checkInstance and the force-unwrap below.
         */
        val instance = DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository
        DIFactory.checkInstance(instance, SearchRepository::class.java)
        /**
         * If checkInstance returns for a null instance, this throws NullPointerException while the
         * use case is being constructed.
         */
        instance!!
    }
) :
    SingleUseCase<FFSearchQuery, List<SearchSuggestionDTO>> {

    companion object {
        /**
         * Factory for [GetSearchSuggestionsUseCase].
         */
        @JvmStatic
        @Suppress("FunctionName")
        fun create() = GetSearchSuggestionsUseCase()
    }

    // This is the allow-list used by execute; an empty list would let every suggestion through
    // unfiltered.
    private val suggestionTypes: List<SearchSuggestionDTO.Type> = mutableListOf(
        SearchSuggestionDTO.Type.BRAND,
        SearchSuggestionDTO.Type.CATEGORY,
        SearchSuggestionDTO.Type.CONTEXTUAL
    )

    override fun execute(query: FFSearchQuery): Observable<List<SearchSuggestionDTO>> =
        searchRepository.searchSuggestions(query)
            .map { searchSuggestions ->
                if (suggestionTypes.isEmpty()) {
                    searchSuggestions
                } else {
                    // For example, suggestions typed BRAND, MERCHANT and OTHER come out as only
                    // the BRAND one, in the original order.
                    searchSuggestions.filter { suggestionTypes.contains(it.type) }
                }
            }
}
