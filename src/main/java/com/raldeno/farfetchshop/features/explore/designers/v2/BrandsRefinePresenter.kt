/*
 * Keeps the search query of one search session and edits only its price-type filter.
 * loadSearchSession must be subscribed before the other methods can use the query; until then
 * query is null, getCurrentPriceTypes returns an empty list and addFilterBy changes nothing.
 * getSalesOptions returns three fixed options. addFilterBy replaces the price-type values in the
 * query, then looks up the session again and writes the query into it.
 */
package com.raldeno.farfetchshop.features.explore.designers.v2

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.extensions.convertToFilterValues
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domain.services.contracts.SearchSessionService
import com.raldeno.domain.services.models.updateSearchQuery
import com.raldeno.domain.mappers.search.asDTO
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.search.brandsrefine.BrandsRefineTrackingDispatcher
import com.raldeno.sdk.models.search.FilterConstantsDTO.Keys.PRICE_TYPE
import com.raldeno.sdk.models.search.FilterConstantsDTO.PriceType
import com.raldeno.ui.models.FilterByOptions
import io.reactivex.rxjava3.core.Completable

class BrandsRefinePresenter(
    // Resolved through the DI factory strategy when not supplied
    private val searchSessionService: SearchSessionService = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(SearchSessionService::class.java) as? SearchSessionService
        checkInstance(instance, SearchSessionService::class.java)
        instance!!
    }
) : BaseDataSource<FFBaseCallback, BrandsRefineTrackingDispatcher>() {
    // Null before loading, and also when no session exists for the id.
    var query: FFSearchQuery? = null
    // Stays -1 until loadSearchSession is called.
    var searchSessionId = -1

    public override fun provideTracking(): BrandsRefineTrackingDispatcher =
        BrandsRefineTrackingDispatcher()

    fun addFilterBy(filterByOptions: FilterByOptions?) {
        filterByOptions?.let { filterBy ->
            query?.removeFilterKey(
                PRICE_TYPE.toString()
            )
            query?.addFilterValuesList(
                PRICE_TYPE.toString(),
                filterBy.values.convertToFilterValues()
            )
        }

        // The query is saved even when filterByOptions is null; if the session no longer exists,
        // nothing is saved.
        query?.let { searchQuery ->
            searchSessionService.getSearchQueryBySessionId(searchSessionId)?.let {
                it.updateSearchQuery(searchQuery)
                searchSessionService.updateSearchSession(searchSessionId, it)
            }
        }
    }

    fun loadSearchSession(id: Int): Completable {
        // The id is stored at call time, but the query is read only when the Completable is
        // subscribed.
        searchSessionId = id
        return Completable.create { emitter ->
            query = searchSessionService.getSearchQueryBySessionId(id)?.searchQuery?.asDTO()
            emitter.onComplete()
        }
    }

    // Returns a new list each call; it is empty when the query is null or has no price-type key.
    fun getCurrentPriceTypes(): List<Int> {
        val currentPriceType: MutableList<Int> = mutableListOf()
        query?.let {
            it.getFilterValues(PRICE_TYPE.toString())?.map { filterValue ->
                filterValue.value
            }?.let { filerValues ->
                currentPriceType.addAll(filerValues)
            }
        }
        return currentPriceType
    }

    // All three options use id 0; their order sets the order of the cells.
    fun getSalesOptions(): MutableList<FilterByOptions> {
        val filterByOptions: MutableList<FilterByOptions> = mutableListOf()
        filterByOptions.add(
            FilterByOptions(
                0,
                R.string.current_season,
                mutableListOf(PriceType.FULL_PRICE.value())
            )
        )
        filterByOptions.add(
            FilterByOptions(
                0,
                R.string.sale_only,
                mutableListOf(PriceType.SALE.value())
            )
        )
        // The "all" option holds both values, so it matches only a query that contains both.
        filterByOptions.add(
            FilterByOptions(
                0,
                R.string.designers_season_picker_all,
                mutableListOf(PriceType.FULL_PRICE.value()).apply { add(PriceType.SALE.value()) }
            )
        )
        return filterByOptions
    }
}
