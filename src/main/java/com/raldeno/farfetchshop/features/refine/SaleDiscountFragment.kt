/*
 * Shows the sale-discount filter as a single list, reading the filter from the fragment's
 * navigation-args bundle and setting a fixed toolbar title. Before the base class lists the
 * values, each key's display name is rewritten by DiscountUtils from its value and upper bound.
 */
package com.raldeno.farfetchshop.features.refine

import android.os.Bundle
import android.view.View

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel
import com.raldeno.farfetchshop.utils.DiscountUtils

class SaleDiscountFragment :
    RefineSingleListFragment<RefineSaleDiscountPresenter>() {

    override val filterArgument: FilterUIModel get() = SaleDiscountFragmentArgs.fromBundle(requireArguments()).filter

    override fun getResourceLayout(): Int {
        return R.layout.content_refine_single_filter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFFbToolbar.title = view.context.getString(R.string.sale_discount_filter_label)
    }

    override fun setAvailableFilterValues(availableFilters: Map<FFFilterValue, List<FFFilterValue>>) {
        // Names are changed in place on the map's keys; the value lists are passed through
        // untouched.
        for (key in availableFilters.keys) {
            key.name = DiscountUtils.fetchDiscountText(key.value, key.valueUpperBound)
        }
        super.setAvailableFilterValues(availableFilters)
    }
}
