/*
 * Holds one department's brands and the search text, filters them on request, and builds the
 * listing query for a tapped brand. departmentId must be set before setData, because setData keeps
 * only the brand group whose key equals that id.
 */
package com.raldeno.farfetchshop.features.explore.designers.v2

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domain.mappers.search.asDTO
import com.raldeno.domain.services.models.SearchQuerySession
import com.raldeno.domainmodels.brand.Brand
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.explore.ExploreHelper
import com.raldeno.farfetchshop.models.SectionRecyclerUIModel
import com.raldeno.farfetchshop.tracker.omnitracking.search.brandsmenu.BrandsMenuTrackingDispatcher
import io.reactivex.rxjava3.core.Single

class BrandsListPresenter :
    BaseDataSource<FFBaseCallback, BrandsMenuTrackingDispatcher>() {

    private var departmentBrands: List<SectionRecyclerUIModel<Brand>> = listOf()
    var searchStr: String = ""

    var searchQuerySession: SearchQuerySession? = null
    var departmentId: String = ""
        set(value) {
            field = value
            // Tracking gets -1 when the id is not a number, for example "" or "abc".
            tracking?.setDepartment(value.toIntOrNull() ?: -1)
        }

    override fun provideTracking(): BrandsMenuTrackingDispatcher {
        return BrandsMenuTrackingDispatcher()
    }

    fun getBrandPLPSearchQuery(brand: Brand): FFSearchQuery? {
        // Null when there is no session, or when the session has no query.
        val search = searchQuerySession ?: return null
        return search.searchQuery?.asDTO()?.let {
            return ExploreHelper.createBrandPLPSearchQuery(
                brand.id,
                brand.isExclusive,
                departmentId,
                it
            )
        }
    }

    fun getFilteredBrandsList(): Single<List<SectionRecyclerUIModel<Brand>>> {
        // Filters at subscription time, so a later setData changes what the next subscription
        // emits. A blank search keeps everything; otherwise "ab" matches "Abc" regardless of case,
        // and items with no content or name are left out.
        return Single.create { emitter ->
            emitter.onSuccess(
                departmentBrands.filter { model ->
                    searchStr.isBlank() || model.content?.name?.contains(searchStr, ignoreCase = true) == true
                }
            )
        }
    }

    fun setData(
        brandsList: List<Pair<String, List<SectionRecyclerUIModel<Brand>>>> = listOf(),
        searchStr: String = "",
        searchSession: SearchQuerySession
    ) {
        // If no group matches the department, the list is empty.
        this.departmentBrands = brandsList.firstOrNull { it.first == departmentId }?.second ?: listOf()
        this.searchStr = searchStr
        this.searchQuerySession = searchSession
    }
}
