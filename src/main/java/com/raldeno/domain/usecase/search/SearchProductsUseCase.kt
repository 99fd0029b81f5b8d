/*
 * Runs a paged product search by passing the query and page settings straight to the search
 * repository and returning its Observable of results.
 */
package com.raldeno.domain.usecase.search

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.sdk.models.search.SearchDTO

import io.reactivex.rxjava3.core.Observable

@UseCaseComponent
class SearchProductsUseCase(
    private val searchRepository: SearchRepository = DIFactory.get()
) {
    /**
     * With no paging arguments, this requests page 1 with 20 items. Neither value is validated
     * here.
     */
    operator fun invoke(
        query: FFSearchQuery,
        pageNumber: Int = 1,
        pageSize: Int = 20,
    ): Observable<SearchDTO> = searchRepository.searchProducts(query, pageNumber, pageSize)
}
