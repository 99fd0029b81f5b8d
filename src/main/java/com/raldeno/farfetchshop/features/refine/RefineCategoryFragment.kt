/*
 * Lists the categories under navArgs.parentCategoryId, or the top-level categories when that id is
 * -1, using the shared RefineManager.refineCategoryTree. A row with sub-categories navigates to
 * another category screen, while a leaf row toggles its filter value. Row taps are ignored while
 * the main loading indicator is showing, which isMainLoading tracks. Incoming available values are
 * merged into the tree, and they fill the adapter only when it is still empty.
 */
package com.raldeno.farfetchshop.features.refine

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raldeno.branding.FFbToolbar
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.refine.components.RefineProductListAdapter
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.managers.RefineManager

/**
 * The client implementation to display a list of categories.
 */
class RefineCategoryFragment : RefineFilterFragment<RefineCategoryPresenter>() {

    private val navArgs: RefineCategoryFragmentArgs by navArgs()
    /**
     * Assigned in onViewCreated; productListAdapter casts its adapter on every access, so both are
     * usable only after that call.
     */
    lateinit var recycler: RecyclerView

    override val filterArgument: FilterUIModel
        get() = navArgs.filter

    override fun getResourceLayout(): Int = R.layout.content_refine_category

    val productListAdapter
        get() = recycler.adapter as RefineProductListAdapter

    companion object {

        internal const val TAG = "RefineCategoryFragment"
    }

    override fun onClearButtonClickListener() {
        super.onClearButtonClickListener()

        // Selection is cleared without an adapter notification.
        productListAdapter.unselectAll(shouldNotify = false)
    }

    override fun onRefineNewFilters(filters: List<FilterUIModel>) {
        super.onRefineNewFilters(filters)

        // Reloads the list after the superclass handles the new filters.
        loadFilters()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title comes from navArgs.title if given, otherwise from the tree branch's name for
        // parentCategoryId, otherwise from the generic categories string.
        val title = navArgs.title ?: run {
            val categoryId = navArgs.parentCategoryId
            val category = RefineManager.refineCategoryTree?.fetchBranchById(categoryId)
            category?.filterValue?.name
                ?: com.raldeno.farfetchshop.extensions.getString(R.string.categories)
        }
        view.findViewById<FFbToolbar>(R.id.ffb_toolbar).setTitle(title)

        recycler = view.findViewById(R.id.filter_values_recycler)
        recycler.apply {

            // The callback drops taps while isMainLoading is true; otherwise it opens or toggles
            // the tapped row through openDetails.
            adapter = RefineProductListAdapter(
                ArrayList(),
                hasCategories = true,
                ::updateClearButton,
                callback = { filter, hasSubCategories ->
                    if (isMainLoading.value == true) {
                        false
                    } else {
                        openDetails(filter, hasSubCategories)
                    }
                }
            )
            // The adapter and the data source share the same parent id.
            productListAdapter.parentId = navArgs.parentCategoryId
            layoutManager  = LinearLayoutManager(this@RefineCategoryFragment.context, LinearLayoutManager.VERTICAL, false)
        }

        dataSource.parentId = navArgs.parentCategoryId
        // The data source is initialised only when a current search query exists.
        RefineManager.currentSearchQuery?.let { dataSource.onCreate(it) }

        val initialFilters = RefineManager.refineCategoryTree?.fetchInitialFilters() ?: emptyList()
        val parentId = navArgs.parentCategoryId
        // Children of a specific parent come from the tree; at top level the initial filters are
        // used if any exist; otherwise the list stays empty until setAvailableFilterValues fills
        // it.
        if (parentId != -1) {
            val filters = RefineManager.refineCategoryTree?.fetchFiltersUnder(parentId) ?: emptyList()
            productListAdapter.setFilters(filters.toList(), selectedFilters = dataSource.selectedFilters)
        } else if (initialFilters.isNotEmpty()) {
            productListAdapter.setFilters(initialFilters.toList(), selectedFilters = dataSource.selectedFilters)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun setAvailableFilterValues(availableFilters: Map<FFFilterValue, List<FFFilterValue>>) {
        // An empty map returns early, before the loading indicator is hidden.
        if (availableFilters.isEmpty()) return

        // Each value list is merged into the shared category tree.
        availableFilters.forEach {
            RefineManager.refineCategoryTree?.updateCategories(it.value)
        }

        recycler.visibility = View.VISIBLE

        // The map's keys seed an empty adapter; a filled adapter just redraws its existing rows.
        if (productListAdapter.isEmpty()) {
            productListAdapter.setFilters(
                availableFilters.keys.toList(),
                selectedFilters = dataSource.selectedFilters
            )
        } else {
            productListAdapter.notifyDataSetChanged()
        }

        // Hiding the loading indicator also makes rows respond to taps again.
        showMainLoading(false)
    }

    /** Whether the main loading indicator is showing; row taps are ignored meanwhile. */
    private val isMainLoading = MutableLiveData(false)

    override fun showMainLoading(isShowing: Boolean) {
        // The flag is updated before the superclass changes the indicator.
        isMainLoading.value = isShowing
        super.showMainLoading(isShowing)
    }

    /** Opens the sub-categories of [filter], or toggles it when it has none. */
    private fun openDetails(filter: FFFilterValue, hasSubCategories: Boolean) {
        // A row with sub-categories opens a new category screen for filter.value, titled with
        // filter.name; any other row is toggled in place.
        if (hasSubCategories) {
            findNavController().navigate(
                RefineCategoryFragmentDirections.openRefineCategory(filter.value, filterArgument).setTitle(filter.name)
            )
        } else {
            addRemoveFilterValue(filter)
        }
    }

    override fun updateClearButton() {
        mClearButton?.isEnabled = false
    }
}
