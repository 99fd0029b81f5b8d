/*
 * Search repository contract returning an Observable of results for a query and page. instance()
 * reads the implementation's singleton on each call, so it reflects setInstance and
 * refreshInstance.
 */
package com.raldeno.business.repositories.search

import com.raldeno.business.models.search.FFSearchQueryV2
import com.raldeno.sdk.models.search.SearchDTO
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.JvmStatic

interface FFSearchRepositoryV2 {

    fun searchProducts(
        searchQuery: FFSearchQueryV2,
        pageNumber: Int,
        pageSize: Int
    ): Observable<SearchDTO>

    companion object {
        @JvmStatic
        fun instance(): FFSearchRepositoryV2 {
            return FFSearchRepositoryImplV2.instance
        }
    }
}
