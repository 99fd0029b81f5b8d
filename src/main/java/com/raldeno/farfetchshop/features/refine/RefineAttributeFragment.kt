/*
 * Single-list refine screen for an attribute filter, with RefineAttributePresenter as its data
 * source. It reads the filter from navigation arguments and uses the filter description as the
 * toolbar title. Each toggled value gets a query value prefixed with the filter's dynamic field.
 */
package com.raldeno.farfetchshop.features.refine

import android.os.Bundle
import android.view.View
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.refine.uimodels.FilterUIModel

class RefineAttributeFragment : RefineSingleListFragment<RefineAttributePresenter>() {

    companion object {
        const val TAG = "RefineAttributeFragment"
    }

    override fun getResourceLayout(): Int {
        return R.layout.content_refine_single_filter
    }

    override fun addRemoveFilterValue(selectedFilterValue: FFFilterValue) {
        // For example, dynamic "color" and value "red" give "color:red"; when there is no filter,
        // the string template produces "null:red".
        selectedFilterValue.queryValue =
            "${(getDataSource().getFilter())?.dynamic}:${selectedFilterValue.value}"
        super.addRemoveFilterValue(selectedFilterValue)
    }

    override val filterArgument: FilterUIModel get() {
        return RefineAttributeFragmentArgs.fromBundle(requireArguments()).filter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mFFbToolbar.title = getDataSource().getFilter()?.filterDescription ?: ""
    }
}
