/*
 * Turns the recently viewed history into a product search query. It fetches page 1 with up to 100
 * entries from RecentlyViewedRx and joins the entries into one comma-separated ID filter. It adds
 * the REQUEST_PRODUCTS_IDS sort key and builds a RECENTLY_VIEWED query from both.
 */
package com.raldeno.farfetchshop.features.listing

import com.raldeno.common.Constants
import com.raldeno.common.rx.RecentlyViewedRx
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domain.helper.SearchQueryHelper
import com.raldeno.marketingapi.models.PageDTO
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.sdk.models.search.SortConstantsDTO
import com.raldeno.toolkit.rx.RxNullChecker
import io.reactivex.rxjava3.core.Observable

class RecentlyViewedListPresenter : ProductsListPresenter() {

    /**
     * A fetch error is replaced by an empty PageDTO, so failures never reach the subscriber as
     * errors. The result is either one query or an empty observable.
     */
    override fun createOriginalSearchQuery(): Observable<RxNullChecker<FFSearchQuery>> {
        return RecentlyViewedRx.getRecentlyViewedProducts(1, 100)
            .onErrorReturn { PageDTO() }
            .map { it.entries }
            .flatMapObservable {
                // isNullOrEmpty covers both null and empty entries.
                if (it.isNullOrEmpty().not()) {
                    // For example, entries 12, 34 and 56 become the single filter value
                    // "12,34,56".
                    val products = it.joinToString(",") { entry -> entry.toString() }

                    val filters = mutableMapOf(
                        FilterConstantsDTO.Keys.ID.toString() to mutableListOf(FFFilterValue(products)),
                        FilterConstantsDTO.Keys.SORT.toString() to mutableListOf(
                            FFFilterValue(
                                SortConstantsDTO.Keys.REQUEST_PRODUCTS_IDS.toString()
                            )
                        ),
                    )
                    return@flatMapObservable Observable.just(
                        RxNullChecker(
                            SearchQueryHelper.buildProductNewSearchQuery(
                                Constants.AppPage.RECENTLY_VIEWED,
                                null,
                                filters
                            )
                        )
                    )
                } else {
                    // When there is no history, the observable completes without emitting, so no
                    // query is produced.
                    return@flatMapObservable Observable.empty()
                }
            }
    }
}
