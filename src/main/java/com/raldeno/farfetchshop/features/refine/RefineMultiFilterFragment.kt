/*
 * Base fragment for refine filters shown as a flat checklist of values. onViewCreated binds the
 * recycler and, when a current search query exists, hands it to the presenter's onCreate.
 * setAvailableFilterValues then fills the adapter with the map's keys. Each tap in the adapter
 * toggles that value through addRemoveFilterValue and then refreshes the clear button. Clearing
 * runs the parent's handling first, then unselects every row.
 */
package com.raldeno.farfetchshop.features.refine

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.refine.components.RefineProductListAdapter
import com.raldeno.farfetchshop.managers.RefineManager

abstract class RefineMultiFilterFragment<T : RefineFilterPresenter<*>> : RefineFilterFragment<T>() {

    lateinit var recycler: RecyclerView

    /**
     * The callback's second argument is ignored; only the tapped option is used.
     */
    var adapter = RefineProductListAdapter(
        mutableListOf(),
        false,
        callback = { option, _ ->
            addRemoveFilterValue(option)
            updateClearButton()
        }
    )

    override fun onClearButtonClickListener() {
        super.onClearButtonClickListener()
        adapter.unselectAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recycler = view.findViewById(R.id.filter_values_recycler)

        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // With no current search query, the presenter's onCreate is never called.
        RefineManager.currentSearchQuery?.let { mDataSource!!.onCreate(it) }
    }

    override fun setAvailableFilterValues(availableFilters: Map<FFFilterValue, List<FFFilterValue>>) {
        // An empty map returns early, leaving the recycler's visibility and the loading indicator
        // unchanged.
        if (availableFilters.isEmpty()) return
        recycler.visibility = View.VISIBLE
        val values: MutableList<FFFilterValue> = ArrayList(availableFilters.size)
        // Only the keys become rows, in the map's iteration order; each key's value list is
        // dropped.
        for ((key, _) in availableFilters) {
            values.add(key)
        }
        adapter.setFilters(values)

        updateClearButton()
        showMainLoading(false)
    }
}
