/*
 * Refine screen that shows a filter's values as a two-level expandable list. Tapping a group with
 * no children toggles that group as a value; tapping any other group expands or collapses it with
 * an animation. Tapping a child toggles the child, or its parent when the child is the view-all
 * entry. setAvailableFilterValues fills the adapter from a map of parent values to child values.
 * Each time new filters arrive, the adapter's selection is refreshed from the presenter's filter.
 */
package com.raldeno.farfetchshop.fragments.refine;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.refine.RefineFilterPresenter;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.views.adapters.filters.FiltersExpandableListViewAdapter;
import com.raldeno.farfetchshop.views.ff.FFExpandableListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class RefineMultiFilterFragment<T extends RefineFilterPresenter> extends RefineFilterFragment<T> {

    protected FFExpandableListView mList;
    protected FiltersExpandableListViewAdapter mAdapter;

    @Override
    public void onRefineNewFilters(List<FFFilter> newFilters) {
        // super updates the presenter's filter first, so the selection read below is the new one.
        super.onRefineNewFilters(newFilters);

        if (mAdapter != null && mDataSource != null) {
            mAdapter.updateSelectedFilterValues(mDataSource.getFilter().getSelectedFilterValues());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mList = (FFExpandableListView) view.findViewById(R.id.filter_values_layout);
        // The listener always returns true, which stops ExpandableListView from toggling the group
        // itself. Expanding and collapsing happen only through the animated calls below.
        mList.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            if (mAdapter != null) {
                FFFilterValue parentFilterValue = (FFFilterValue) mAdapter.getGroup(groupPosition);

                // Taps on unavailable groups change nothing, but the adapter is still notified.
                if (parentFilterValue.isAvailable()) {
                    // A group with no real children behaves like a single value and is toggled
                    // directly.
                    if (mAdapter.getRealChildrenCount(groupPosition) == 0) {
                        addRemoveFilterValue(parentFilterValue);
                    } else {
                        if (mList.isGroupExpanded(groupPosition)) {
                            mList.collapseGroupWithAnimation(groupPosition);
                        } else {
                            mList.expandGroupWithAnimation(groupPosition);
                        }
                    }
                }

                mAdapter.notifyDataSetChanged();
            }

            return true;
        });

        mList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            if (mAdapter != null) {
                FFFilterValue filterValue = (FFFilterValue) mAdapter.getChild(groupPosition, childPosition);
                // The view-all entry selects or deselects the whole parent group.
                if (filterValue.isViewAll()) {
                    addRemoveFilterValue((FFFilterValue) mAdapter.getGroup(groupPosition));
                } else {
                    addRemoveFilterValue(filterValue);
                }
            }

            return true;
        });

        // The adapter starts empty and is filled when loadFilters succeeds through
        // setAvailableFilterValues.
        mAdapter = new FiltersExpandableListViewAdapter(null, null);
        mList.setAdapter(mAdapter);
    }

    @Override
    public void setAvailableFilterValues(Map<FFFilterValue, List<FFFilterValue>> filterValues) {
        // A null or empty map leaves the list and its visibility unchanged. Clear is still updated
        // and loading is still hidden.
        if (filterValues != null && filterValues.size() > 0) {
            mList.setVisibility(View.VISIBLE);

            List<FFFilterValue> data = new ArrayList<>();
            // LinkedHashMap keeps children in the same order as their groups.
            Map<Integer, List<FFFilterValue>> childData = new LinkedHashMap<>();

            for (Map.Entry<FFFilterValue, List<FFFilterValue>> entry : filterValues.entrySet()) {
                FFFilterValue filterValue = entry.getKey();

                // Added this control in case of null lists (requests with null data)
                if (entry.getValue() != null && entry.getValue().size() > 0) {
                    // Children are keyed by the group's getValue(). Groups whose list is null or
                    // empty get no entry but still appear. For {A:[a1,a2], B:[]}, data is [A, B]
                    // and childData holds only A's value mapped to [a1, a2].
                    childData.put(filterValue.getValue(), entry.getValue());
                }

                data.add(filterValue);
            }

            mAdapter.setItems(data, childData);
        }

        updateClearButton();
        showMainLoading(false);
    }
}
