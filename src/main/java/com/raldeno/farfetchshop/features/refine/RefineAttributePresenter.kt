/*
 * Presenter for attribute filters that narrows the available values to those belonging to the
 * current filter, then uses that narrowed list when clearing. organizeAvailableFilterValues must
 * run first, because it fills filteredFilterValues, which canShowClearButton and the contextual
 * branch of clearFilterSearchQuery read.
 */
package com.raldeno.farfetchshop.features.refine

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.managers.RefineManager
import java.util.Locale

class RefineAttributePresenter : RefineFilterPresenter<BaseRefineCallback>() {

    private var filteredFilterValues: List<FFFilterValue>? = null
    /**
     * Resolves CodeGuardsService from the DI factory when the presenter is constructed; the
     * assertion throws if the lookup yields no CodeGuardsService.
     */
    private val codeGuardsService: CodeGuardsService = run {
        val service = DIFactory.factoryStrategy
            .getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        DIFactory.checkInstance(service, CodeGuardsService::class.java)
        service!!
    }

    override fun canShowClearButton(): Boolean {
        // Showing the button needs both the base condition and at least one selected value in the
        // filtered list; before filtering has run, the button stays hidden.
        if (super.canShowClearButton()) {
            filteredFilterValues?.forEach {
                if (it.isSelected) return true
            }
        }
        return false
    }

    override val clearFilterSearchQuery: FFSearchQuery? get() {
        // Edits a copy of RefineManager's current query, keyed by the filter type in lower case;
        // without a filter or a current query, the result is null.
        return getFilter()?.type?.toString()?.lowercase(Locale.ROOT)?.let {
            val currentSearchQuery = RefineManager.currentSearchQuery?.copy()
            currentSearchQuery?.apply {
                if (hasContextualFilter()) {
                    filters[it]?.removeAll { value -> filteredFilterValues?.contains(value) == true }
                } else {
                    filters[it]?.removeAll { value -> getFilterValues(it)?.contains(value) == true }
                }
                // A key left with no values is removed, so the query carries no empty filter
                // entry.
                if (filters[it]?.isEmpty() == true) {
                    filters.remove(it)
                }
            }
        }
    }

    override fun organizeAvailableFilterValues(
        filterValues: List<FFFilterValue>,
        filter: FilterUIModel
    ): Map<FFFilterValue, List<FFFilterValue>> {
        // Keeps values with no parent description or with a parent matching this filter's
        // description; for filter "Colour", a value whose parent is "Size" is dropped.
        filteredFilterValues = filterValues.filter { value ->
            (value?.parentDescription == null || value?.parentDescription == filter.filterDescription)
        }.filterNotNull().toMutableList()
        return super.organizeAvailableFilterValues(filterValues, filter)
    }
}
