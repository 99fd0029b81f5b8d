/*
 * Shows one flat, selectable list of filter values and keeps the clear button in step with what is
 * selected. The adapter is built in onCreate, before any view exists. It is attached in
 * onViewCreated to the RecyclerView found there, which also asks the data source to load for the
 * current search query. Loaded values come back through setAvailableFilterValues. A click toggles
 * one value and redraws its row, and clear unselects every row.
 */
package com.raldeno.farfetchshop.features.refine

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.FFbItemDecorator
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.branding.utils.visible
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.refine.components.FiltersRecyclerViewAdapter
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter

open abstract class RefineSingleListFragment<T : RefineFilterPresenter<*>> : RefineFilterFragment<T>(), FFBaseRecyclerAdapter.OnRecyclerItemClickListener {

    var filtersRecyclerView: RecyclerView? = null
    var filtersRecyclerViewAdapter: FiltersRecyclerViewAdapter<*>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onViewCreated, so the view is already looked up here; if it
        // was not found, no layout manager is set.
        filtersRecyclerView?.layoutManager = LinearLayoutManager(activity)
    }

    override fun onClearButtonClickListener() {
        super.onClearButtonClickListener()
        // The base clear handling runs first, then the adapter drops every row's selection.
        filtersRecyclerViewAdapter?.unselectAll()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filtersRecyclerViewAdapter = FiltersRecyclerViewAdapter<DSListCell>(requireContext(), imageLoader, RefineFilterCallback(this, 1)).also {
            it.setHasStableIds(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super<RefineFilterFragment>.onHiddenChanged(hidden)
    }

    override fun onRecyclerItemClick(position: Int, viewHolder: RecyclerView.ViewHolder?) {
        (filtersRecyclerViewAdapter?.getItem(position) as FFFilterValue?)?.let {
            // The value is toggled through the base class, then only that row is redrawn so its
            // selected look updates.
            addRemoveFilterValue(it)
            filtersRecyclerViewAdapter?.notifyItemChanged(position)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<RefineFilterFragment>.onViewCreated(view, savedInstanceState)
        filtersRecyclerView = view.findViewById(R.id.filter_values_layout)
        // This replaces the callback given in onCreate, which was built with 1, by one built with
        // 0 before the adapter is attached.
        filtersRecyclerViewAdapter?.setCallback(RefineFilterCallback(this, 0))
        filtersRecyclerView?.adapter = this.filtersRecyclerViewAdapter
        filtersRecyclerView?.addItemDecoration(FFbItemDecorator(requireContext()))
        // Loading starts only when a query exists; with none, the list stays empty.
        RefineManager.currentSearchQuery?.let {
            getDataSource().onCreate(it)
        }
    }

    override fun setAvailableFilterValues(availableFilters: Map<FFFilterValue, List<FFFilterValue>>) {
        filtersRecyclerView?.visible()
        var filterValues = ArrayList(availableFilters.keys)
        // Only the last key is flagged, e.g. three keys flag index 2; an empty map skips this
        // step, which avoids index -1.
        if (filterValues.size > 0) filterValues.get(filterValues.size - 1).isLast = true
        filtersRecyclerViewAdapter?.setItems(filterValues)
        updateClearButton()
    }

    override fun updateClearButton() {
        // The button is disabled when the adapter is null.
        mClearButton.isEnabled = (filtersRecyclerViewAdapter?.hasFiltersApplied() == true)
    }
}
