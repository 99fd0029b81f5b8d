/*
 * Shows one filter's values as a vertical list in a RecyclerView and toggles a value when its row
 * is tapped. onViewCreated finds the list view and attaches a FiltersRecyclerViewAdapter that
 * reports clicks back to this fragment. onActivityCreated, which runs later, gives the list a
 * linear layout manager. setAvailableFilterValues turns the map's keys into rows.
 * onRefineNewFilters pushes the data source's selected values back into the adapter so the rows
 * redraw their state. Subclasses supply the layout, which must contain the filter_values_layout
 * list.
 */
package com.raldeno.farfetchshop.fragments.refine;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.raldeno.branding.FFbItemDecorator;
import com.raldeno.core.tracking.TrackParam;
import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.refine.RefineFilterPresenter;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.views.adapters.filters.FiltersRecyclerViewAdapter;
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class RefineSingleListFragment<T extends RefineFilterPresenter> extends RefineFilterFragment<T> implements FFBaseRecyclerAdapter.OnRecyclerItemClickListener {
    protected RecyclerView mRecyclerView;
    protected FiltersRecyclerViewAdapter mAdapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onViewCreated, so mRecyclerView is already assigned when
        // the layout manager is set.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(@TrackParam("hiddenChange") boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRecyclerItemClick(int position, RecyclerView.ViewHolder vh) {
        if (mAdapter == null)
            return;
        // The adapter item is cast straight to FFFilterValue, so any other item type here would
        // throw ClassCastException.
        FFFilterValue filterValue = (FFFilterValue) mAdapter.getItem(position);
        addRemoveFilterValue(filterValue);
        // Only the tapped row is redrawn, to show its toggled selected state.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void onRefineNewFilters(List<FFFilter> filters) {
        super.onRefineNewFilters(filters);
        if (mAdapter == null || mDataSource == null)
            return;
        // A full refresh is used because any number of rows may have changed selection.
        mAdapter.updateSelectedFilterValues(mDataSource.getSelectedFilters());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = view.findViewById(R.id.filter_values_layout);

        mAdapter = new FiltersRecyclerViewAdapter(getContext(), mGlideRequest);
        mAdapter.setRecyclerItemClickListener(this);
        mAdapter.setHasStableIds(false);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new FFbItemDecorator(getActivity()));
    }

    @Override
    public void setAvailableFilterValues(Map<FFFilterValue, List<FFFilterValue>> availableFilterValuesByCategory) {
        if (availableFilterValuesByCategory != null) {
            mRecyclerView.setVisibility(View.VISIBLE);

            // Only the map's keys become rows and the value lists are ignored. Row order follows
            // the map's key iteration order.
            List<FFFilterValue> filterValues = new ArrayList<>(availableFilterValuesByCategory.keySet());
            // Flags the final row, for example index 2 of 3 keys; the isEmpty guard avoids get(-1)
            // on an empty map.
            if (!filterValues.isEmpty())
                filterValues.get(filterValues.size() - 1).setIsLast(true);
            mAdapter.setItems(filterValues);

            updateClearButton();
        }
        // The loading indicator is hidden even when the map is null, which leaves the list as it
        // was.
        showMainLoading(false);
    }
}
