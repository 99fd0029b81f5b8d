package com.raldeno.listingslice.filter.modules

import com.raldeno.appservice.search.SearchResult
import com.raldeno.listingslice.filter.models.FilterItemUIModel

/** A section of the filter page; [buildItems] gives its rows for the current selection. */
abstract class FilterItemModule(private val delegate: FilterItemModuleDelegate) {

    fun delegate(): FilterItemModuleDelegate = delegate

    abstract fun buildItems(): List<FilterItemUIModel>

    /** Called after the selection changed, before the rows are rebuilt. */
    open fun refresh() {
    }
}

fun stateForValue(
    delegate: FilterItemModuleDelegate,
    value: String?,
    type: SearchResult.Facet.Type
): Boolean = value != null && value in delegate.selectedValues(type, false)

fun select(module: FilterItemModule, value: String?, type: SearchResult.Facet.Type) {
    value ?: return
    module.delegate().select(value, type)
    module.refresh()
    module.delegate().refreshItems()
}

fun unSelect(module: FilterItemModule, value: String?, type: SearchResult.Facet.Type) {
    value ?: return
    module.delegate().unSelect(value, type)
    module.refresh()
    module.delegate().refreshItems()
}
