/*
 * Loads every brand that matches a search query's filters in one large page and emits them sorted
 * by name. Normal code builds it through create(), which supplies the repository instance; the
 * constructor is open for tests.
 */
package com.raldeno.domain.usecase.designers

import androidx.annotation.VisibleForTesting
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.brands.BrandsRepository
import com.raldeno.domain.usecase.SingleUseCase
import com.raldeno.domainmodels.brand.Brand
import com.raldeno.sdk.models.search.FilterConstantsDTO
import io.reactivex.rxjava3.core.Observable

class GetBrandsUseCase @VisibleForTesting constructor(
    private val mBrandsRepository: BrandsRepository
) : SingleUseCase<FFSearchQuery, List<Brand>> {

    override fun execute(query: FFSearchQuery): Observable<List<Brand>> {
        // Sort entries are removed before the request, so the only ordering comes from the name
        // sort after it.
        val filters = query.allQueryFilters.filter {
            it.key != FilterConstantsDTO.Keys.SORT.toString()
        }

        // Only page 1 is requested, with SPECIAL_PAGE_SIZE as its size, so brands beyond the first
        // 10000 are not fetched.
        return mBrandsRepository
            .getBrands(
                pageNumber = 1,
                pageSize = SPECIAL_PAGE_SIZE,
                filters = filters
            )
            .map { page ->
                page.entries.sortedBy { it.name }
            }
            .toObservable()
    }

    companion object {
        const val SPECIAL_PAGE_SIZE = 10000
        fun create() = GetBrandsUseCase(
            mBrandsRepository = BrandsRepository.getInstance()
        )
    }
}
