/*
 * Binds a button row on the category page. A ButtonWidget's text becomes the button label. A click
 * opens the product listing page for the widget's data source and reports its filter values to
 * analytics.
 */
package com.raldeno.categoryslice.adapters

import com.raldeno.categoryslice.R
import com.raldeno.categoryslice.analytics.CategoryAspect
import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.databinding.ListItemButtonBinding
import com.raldeno.categoryslice.model.ButtonWidget
import com.raldeno.categoryslice.model.CategoryUIModel
import com.raldeno.pandakit.navigations.NavigateParameter
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.navigations.getPageName

internal class ButtonVH(val binding: ListItemButtonBinding) : CategoryViewHolder(binding.root) {

    override fun bind(uiModel: CategoryUIModel, actions: CategoryPageActions) {
        (uiModel as? ButtonWidget)?.run {
            binding.root.text = this.btnText
            binding.root.setOnClickListener {
                actions.navigate(
                    NavigateParameter(
                        name = getPageName(R.string.page_listing),
                        parameter = ProductListingParameter(this.dataSource),
                        title = this.title,
                    )
                )
                // Tracking runs after navigation is requested, and only when both filterValues and
                // its values are non-null; values "red" and "blue" are sent as "red,blue".
                this.dataSource.filterValues?.values?.let { values ->
                    trackFilters(values.joinToString(","))
                }
            }
        }
    }

    // Reports the applied filter values, comma separated, to the category analytics aspect.
    fun trackFilters(filter: String) {
        CategoryAspect.aspectOf().trackAppliedFilters(filter)
    }
}
