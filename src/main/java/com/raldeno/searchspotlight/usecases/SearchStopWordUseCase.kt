/*
 * Forwards a search query to the repository's stop-word lookup and emits the returned list
 * unchanged.
 */
package com.raldeno.searchspotlight.usecases

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.domain.usecase.SingleUseCase
import com.raldeno.sdk.models.search.SearchStopWordDTO
import io.reactivex.rxjava3.core.Observable

/**
 * The default repository comes from DIFactory, and !! throws if none of the right type is
 * registered.
 */
class SearchStopWordUseCase(
    private val searchRepository: SearchRepository = (DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository)
        .also { DIFactory.checkInstance(it, SearchRepository::class.java) }!!
) : SingleUseCase<FFSearchQuery, List<SearchStopWordDTO>> {

    override fun execute(query: FFSearchQuery): Observable<List<SearchStopWordDTO>> {
        // map { it } is an identity mapping, so each emission passes through as is.
        return searchRepository.searchStopWords(query).map { it }
    }
}
