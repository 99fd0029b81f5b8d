/*
 * Orders the filter values with FFFilterValueComparatorByDeep and maps each non-null value to an
 * empty list, keeping that order through the LinkedHashMap.
 */
package com.raldeno.farfetchshop.features.refine

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import java.util.Collections

class RefineShippingFromPresenter : RefineFilterPresenter<BaseRefineCallback>() {

    override fun organizeAvailableFilterValues(filterValues: List<FFFilterValue>, filter: FilterUIModel): Map<FFFilterValue, List<FFFilterValue>> {

        // Collections.sort reorders the passed list in place, so the caller's list changes too.
        Collections.sort(filterValues, FFFilterValue.FFFilterValueComparatorByDeep())
        val result = LinkedHashMap<FFFilterValue, List<FFFilterValue>>()
        for (value in filterValues) {
            if (value != null) {
                result[value] = emptyList()
            }
        }

        return result
    }
}
