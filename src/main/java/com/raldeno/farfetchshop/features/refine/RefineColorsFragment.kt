/*
 * Shows the colour filter values as a vertical list and keeps the clear button in step with the
 * query. Once the view exists, the presenter is started with the current query. The values later
 * arrive through setAvailableFilterValues, which builds the adapter, and clearing unselects every
 * row.
 */
package com.raldeno.farfetchshop.features.refine

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.refine.components.RefineProductListColorsAdapter
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.sdk.models.search.FilterConstantsDTO

class RefineColorsFragment : RefineFilterFragment<RefineColorsPresenter>() {
    companion object {
        const val TAG = "RefineColorsFragment"
    }

    private val args by navArgs<RefineColorsFragmentArgs>()
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: RefineProductListColorsAdapter
    override val filterArgument: FilterUIModel
        get() = args.filter
    override fun getResourceLayout(): Int = R.layout.content_refine_colors

    /**
     * adapter is lateinit and set only in setAvailableFilterValues, so a click before values
     * arrive would throw.
     */
    override fun onClearButtonClickListener() {
        super.onClearButtonClickListener()
        adapter.unselectAll()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound before the presenter starts so that setAvailableFilterValues finds it; with no
        // current query, the presenter is not started here.
        recyclerView = view.findViewById(R.id.filter_values_layout)

        RefineManager.currentSearchQuery?.let {
            dataSource.onCreate(it)
        }
    }

    override fun setAvailableFilterValues(availableFilters: Map<FFFilterValue, List<FFFilterValue>>) {
        showMainLoading(false)
        // Only the map's keys become rows; the grouped lists are ignored.
        adapter = RefineProductListColorsAdapter(
            availableFilters.keys.toMutableList(),
            NewFiltersConsumer(this, 1)
        )
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = adapter
        updateClearButton()
    }

    override fun updateClearButton() {
        val colors: MutableList<FFFilterValue>? = RefineManager.currentSearchQuery
            ?.filters?.get(
                FilterConstantsDTO
                    .Keys
                    .COLORS
                    .toString())
        // Enabled only when the query holds at least one colour; a missing key counts as empty.
        mClearButton?.isEnabled = !colors.isNullOrEmpty()
    }
}
