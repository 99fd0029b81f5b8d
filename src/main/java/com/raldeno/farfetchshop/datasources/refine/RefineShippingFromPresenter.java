/*
 * Orders the shipping-from filter values for display as a flat list in which every value is a
 * top-level entry with no children.
 */
package com.raldeno.farfetchshop.datasources.refine;

import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.utils.comparators.FFFilterValueComparatorByDeep;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RefineShippingFromPresenter extends RefineFilterPresenter<BaseRefineCallback> {

    @Override
    public Map<FFFilterValue, List<FFFilterValue>> organizeAvailableFilterValues(List<FFFilterValue> filterValues, FFFilter filter) {
        getCategoryIdForOriginalSearchQuery();
        // Sorts the caller's list in place, so the list passed in is reordered too.
        Collections.sort(filterValues, new FFFilterValueComparatorByDeep());

        // The LinkedHashMap keeps the sorted order as iteration order. Each value maps to an empty
        // child list, so no value is nested under another.
        LinkedHashMap<FFFilterValue, List<FFFilterValue>> mapFilterValues = new LinkedHashMap<>();

        for (FFFilterValue filterValue : filterValues) {
            mapFilterValues.put(filterValue, new ArrayList<>());
        }
        return mapFilterValues;
    }
}
