package com.raldeno.farfetchshop.features.refine

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.features.refine.components.FiltersRecyclerViewAdapter

/**
 * Filter taps of a single-list refine screen: the tapped value is toggled in the search query.
 */
internal class RefineFilterCallback(
    private val fragment: RefineFilterFragment<*>,
    @Suppress("unused") private val step: Int
) : FiltersRecyclerViewAdapter.Callback {
    override fun onFilterClicked(filterValue: FFFilterValue) = fragment.addRemoveFilterValue(filterValue)
}
