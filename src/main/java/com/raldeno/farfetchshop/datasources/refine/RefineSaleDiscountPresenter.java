/*
 * Rewrites each discount value's query value as a range before the base class organizes the
 * values.
 */
package com.raldeno.farfetchshop.datasources.refine;

import com.raldeno.farfetchshop.models.FFFilter;
import com.raldeno.farfetchshop.models.FFFilterValue;

import java.util.List;
import java.util.Map;

public class RefineSaleDiscountPresenter extends RefineFilterPresenter<BaseRefineCallback> {

    @Override
    public Map<FFFilterValue, List<FFFilterValue>> organizeAvailableFilterValues(List<FFFilterValue> filterValues, FFFilter filter) {
        for (FFFilterValue filterValue : filterValues) {
            // Each value is changed in place. Example: value 30 with upper bound 50 gives query
            // value "30-50".
            filterValue.setQueryValue(filterValue.getValue() + "-" + filterValue.getValueUpperBound());
        }
        return super.organizeAvailableFilterValues(filterValues, filter);
    }
}
