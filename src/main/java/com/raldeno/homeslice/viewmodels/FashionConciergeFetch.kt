/*
 * Loads products for an entry URI into an observable state list. The URI is parsed into a search
 * filter with a price type appended. The repository held by the view model then fetches summaries,
 * and the ones that convert become list items, with an optional trailing "more" entry. Empty,
 * success and failure outcomes are all written to itemList, so observers see a result on each
 * handled path.
 */
package com.raldeno.homeslice.viewmodels

import androidx.compose.runtime.MutableState

import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.homeslice.models.MoreItem
import com.raldeno.homeslice.models.ProductItem
import com.raldeno.homeslice.models.SpotlightItem
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.utils.SearchFilterUtil
import com.raldeno.pandakit.utils.appendPriceType

import kotlinx.coroutines.CoroutineScope

private class FashionConciergeFetch(
    private val entryUri: String,
    private val cmsRepository: HomeViewModel,
    private val itemList: MutableState<Result<List<SpotlightItem>>>,
    private val moreItem: MoreItem?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val searchFilter = SearchFilterUtil.fromQuery(entryUri)?.appendPriceType()
        // A URI that yields no filter counts as no content, not as an error.
        if (searchFilter == null) {
            itemList.value = Result.Success(emptyList())
            return
        }
        try {
            val summaries = cmsRepository.searchRepository.fetchProductsByDataSource(
                source = ProductListDataSource.forSearchFilter(searchFilter),
                currencyConversionTolerance = 800,
                pageSize = 8
            )
            // Summaries that ProductItem.fromSummary cannot convert are dropped, so the list can
            // be shorter than the page.
            val productItems = summaries.mapNotNull { ProductItem.fromSummary(it) }
            // The "more" entry is only appended when there is at least one product
            val items = productItems + listOfNotNull(moreItem.takeIf {
                moreItem != null && productItems.isNotEmpty()
            })
            itemList.value = Result.Success(items)
        } catch (error: Exception) {
            // Failure replaces any earlier content so the error reaches observers, and the error
            // is also logged.
            itemList.value = Result.Failure("Fetch FC", error)
            Logger.error("[Home] Fetch FC content error", error)
        }
    }
}
