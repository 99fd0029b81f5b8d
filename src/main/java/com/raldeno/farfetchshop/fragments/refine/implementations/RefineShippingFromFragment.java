/*
 * A multi-filter refine screen for shipping origin that cuts the available filter values down to
 * one entry before handing them to the adapter. newInstance stores the filter under "FILTER".
 * setAvailableFilterValues is where refined results arrive: it keeps only the key whose value is
 * 170, with its child list, then refreshes the clear button and hides the loading state.
 */
package com.raldeno.farfetchshop.fragments.refine.implementations;

import android.os.Bundle;
import android.view.View;

import com.raldeno.farfetchshop.R;
import com.raldeno.farfetchshop.datasources.refine.RefineShippingFromPresenter;
import com.raldeno.farfetchshop.fragments.refine.RefineMultiFilterFragment;
import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RefineShippingFromFragment extends RefineMultiFilterFragment<RefineShippingFromPresenter> {

    public static final String TAG = "RefineShippingFromFragment";

    public static RefineShippingFromFragment newInstance(FFFilter filter) {
        RefineShippingFromFragment fragment = new RefineShippingFromFragment();
        Bundle args = new Bundle();
        args.putSerializable("FILTER", filter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getResourceLayout() {
        return R.layout.content_refine_origin;
    }

    /**
     * Updates the filter value list element with the values available after the refine operation.
     */
    @Override
    public void setAvailableFilterValues(Map<FFFilterValue, List<FFFilterValue>> filterValues) {
        // On null or empty input the list keeps its current items and visibility, but the clear
        // button and loading indicator are still updated below.
        if (filterValues != null && filterValues.size() > 0) {
            mList.setVisibility(View.VISIBLE);
            Set<FFFilterValue> keys = filterValues.keySet();

            List<FFFilterValue> localKeys = new ArrayList<>();
            // A LinkedHashMap keeps insertion order; here it holds at most one entry, keyed by the
            // integer value rather than by the FFFilterValue object.
            Map<Integer, List<FFFilterValue>> localValues = new LinkedHashMap<>();

            //Keep only the filter value 170 and its children
            for (FFFilterValue value : keys) {
                if (value.getValue() == 170) {
                    localKeys.add(value);
                    localValues.put(value.getValue(),filterValues.get(value));
                    // This stops at the first match, so if several keys carry 170 only one is
                    // kept; if none does, the adapter receives empty collections and the list
                    // shows nothing.
                    break;
                }
            }

            //Set new values
            mAdapter.setItems(localKeys, localValues);
        }
        updateClearButton();
        showMainLoading(false);
    }
}
