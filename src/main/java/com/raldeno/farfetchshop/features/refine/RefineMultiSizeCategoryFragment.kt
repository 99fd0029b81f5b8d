/*
 * Lists size-filter categories. The available size values are passed to the presenter, which
 * collapses them into a sorted category list. Tapping a category records a tracking event, then
 * navigates to the size screen with the current filter argument and that category. A row counts as
 * selected when the current search query holds a sizes-by-category filter whose groupsOn equals
 * the row's id. Row checks are refreshed from the presenter's selected filters when the fragment
 * is shown again, and new refine filters trigger a reload.
 */
package com.raldeno.farfetchshop.features.refine

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.common.extensions.navigateTo
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.refine.components.RefineMultiCategorySizeAdapter
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.sdk.models.search.FacetDTO
import java.util.Locale

class RefineMultiSizeCategoryFragment :
    RefineFilterFragment<RefineMultiSizeCategoryPresenter>(),
    RefineMultiCategorySizeAdapter.Callback {

    private val args: RefineMultiSizeCategoryFragmentArgs by navArgs()

    override val filterArgument: FilterUIModel
        get() = args.filter

    override fun getResourceLayout(): Int = R.layout.multi_size_plp_categories

    private lateinit var recycler: RecyclerView

    private val sizeCategoryAdapter = RefineMultiCategorySizeAdapter(mutableListOf(), this)

    override fun isCategorySelected(categoryId: Int): Boolean {
        // The key is the enum name lowercased with Locale.ROOT, so the lookup does not vary with
        // the device locale. A missing query or key gives an empty list, so the result is false.
        val listSizeByCategory = dataSource.refineCurrentSearchQuery?.filters
            ?.get(FacetDTO.FacetDTOType.SIZES_BY_CATEGORY.toString().lowercase(Locale.ROOT))
            .orEmpty()
        return listSizeByCategory.firstOrNull { it.groupsOn == categoryId } != null
    }

    override fun onClearButtonClickListener() {
        super.onClearButtonClickListener()
        sizeCategoryAdapter.unselectAll()
    }

    override fun onFilterClicked(filter: FFFilterValue) {
        dataSource.trackMultiSizeByCategoryFilterOpened(filter)
        navigateTo(
            RefineMultiSizeCategoryFragmentDirections.openRefineSizes(filterArgument, filter),
        )
    }

    /**
     * Only the transition to visible re-reads selectedFilters, so checks changed while hidden show
     * up again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            sizeCategoryAdapter.updateSelectedFilters(dataSource.selectedFilters)
        }
    }

    override fun onRefineNewFilters(filters: List<FilterUIModel>) {
        super.onRefineNewFilters(filters)
        loadFilters()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recycler = view.findViewById(R.id.filter_values_recycler)

        recycler.adapter = sizeCategoryAdapter
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        RefineManager.currentSearchQuery?.let { dataSource.onCreate(it) }
    }

    override fun setAvailableFilterValues(availableFilters: Map<FFFilterValue, List<FFFilterValue>>) {
        if (availableFilters.isEmpty()) return
        // The keys are sizes. getCategoriesFromSizes reduces them to distinct categories, marks a
        // category available only if one of its sizes is available, and flags only the final
        // sorted category as last.
        val values: MutableList<FFFilterValue> = availableFilters.keys.toMutableList()
        dataSource.getCategoriesFromSizes(values).also { categories ->
            sizeCategoryAdapter.setFilters(
                categories,
                dataSource.selectedFilters,
            )
        }
        // Set visible only once a non-empty map has produced data.
        recycler.visibility = View.VISIBLE
        sizeCategoryAdapter.notifyDataSetChanged()

        updateClearButton()
        showMainLoading(false)
    }
}
