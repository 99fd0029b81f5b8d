/*
 * Before the base grouping, each value's query value is rewritten as its value and upper bound
 * joined by a hyphen, for example 10 and 30 giving "10-30".
 */
package com.raldeno.farfetchshop.features.refine

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel

class RefineSaleDiscountPresenter : RefineFilterPresenter<BaseRefineCallback>() {

    override fun organizeAvailableFilterValues(filterValues: List<FFFilterValue>, filter: FilterUIModel): Map<FFFilterValue, List<FFFilterValue>> {
        filterValues.forEach { value -> value?.queryValue = value.value.toString() + "-" + value.valueUpperBound.toString() }

        return super.organizeAvailableFilterValues(filterValues, filter)
    }
}
