/*
 * Sends a remote product search by passing the page number, page size and filter map to the SDK
 * search API. The returned call goes to RxUtils, which gives it back as an Observable of
 * SearchDTO.
 */
package com.raldeno.business.repositories.search

import com.raldeno.sdk.FFSdk
import com.raldeno.sdk.models.search.SearchDTO
import com.raldeno.toolkit.rx.RxUtils
import io.reactivex.rxjava3.core.Observable
import kotlin.jvm.JvmStatic

object FFSearchRepositoryRemoteDataStoreV2 {
    @JvmStatic
    fun searchProducts(
        pageNumber: Int,
        pageSize: Int,
        filters: Map<String, List<String?>>
    ): Observable<SearchDTO> {
        return RxUtils.executeCallToObservable(
            FFSdk.searchAPI.searchProducts(
                pageNumber,
                pageSize,
                filters
            )
        )
    }
}
