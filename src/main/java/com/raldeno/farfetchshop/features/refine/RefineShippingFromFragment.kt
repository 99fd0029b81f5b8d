/*
 * Shows a refine list from the content_refine_origin layout, giving its adapter only the available
 * filter value whose value is 170.
 */
package com.raldeno.farfetchshop.features.refine

import android.view.View
import androidx.navigation.fragment.navArgs
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.R

class RefineShippingFromFragment : RefineMultiFilterFragment<RefineShippingFromPresenter>() {

    private val args by navArgs<RefineShippingFromFragmentArgs>()

    override val filterArgument get() = args.filter

    override fun getResourceLayout(): Int {
        return R.layout.content_refine_origin
    }

    override fun setAvailableFilterValues(availableFilters: Map<FFFilterValue, List<FFFilterValue>>) {
        // An empty map returns early, leaving the recycler's visibility and the loading indicator
        // untouched.
        if (availableFilters.isEmpty()) return

        recycler.visibility = View.VISIBLE

        val selectedFilter = availableFilters.keys.find { filterValue -> filterValue.value == 170 }

        // If no key matches, the adapter keeps its earlier contents.
        if (selectedFilter != null)
            adapter.setFilters(listOf(selectedFilter))

        updateClearButton()
        showMainLoading(false)
    }
}
