/*
 * Fetches "did you mean" alternatives for a search query from the search repository and emits them
 * unchanged. The repository comes from DIFactory by default, is checked and force-unwrapped at
 * construction, and can be replaced by tests.
 */
package com.raldeno.searchspotlight.usecases

import androidx.annotation.VisibleForTesting
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.search.SearchRepository
import com.raldeno.domain.usecase.SingleUseCase
import com.raldeno.sdk.models.search.SearchDidYouMeanDTO
import io.reactivex.rxjava3.core.Observable

class SearchDidYouMeanUseCase @VisibleForTesting constructor(
    private val searchRepository: SearchRepository = run {
        val instance = DIFactory.factoryStrategy.getInstanceOf(SearchRepository::class.java) as? SearchRepository
        DIFactory.checkInstance(instance, SearchRepository::class.java)
        /**
         * Throws NullPointerException at construction if no SearchRepository instance was produced
         * and checkInstance returned.
         */
        instance!!
    }
) : SingleUseCase<FFSearchQuery, List<SearchDidYouMeanDTO>> {

    companion object {
        const val CATEGORY = "Category"
        const val BRAND = "Brand"
    }

    // The identity map forwards each emitted list exactly as the repository produced it.
    override fun execute(query: FFSearchQuery): Observable<List<SearchDidYouMeanDTO>> =
        searchRepository.searchDidYouMean(query).map { it }
}
