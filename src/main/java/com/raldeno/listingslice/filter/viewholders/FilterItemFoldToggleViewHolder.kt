/*
 * Binds a fold toggle model onto the root view. The text comes from the model's string resource,
 * the selected state marks it as expanded, and clicks go through setOnClickListenerForFoldable.
 */
package com.raldeno.listingslice.filter.viewholders

import com.raldeno.listingslice.databinding.ListItemFilterFoldToogleBinding
import com.raldeno.listingslice.filter.models.FilterItemFoldToggleModel
import com.raldeno.listingslice.filter.models.FilterItemUIModel

class FilterItemFoldToggleViewHolder(val binding: ListItemFilterFoldToogleBinding) :
    FilterItemViewHolder(binding.root) {

    override fun bind(uiModel: FilterItemUIModel) {
        // A model of any other type leaves the view untouched.
        if (uiModel !is FilterItemFoldToggleModel) return
        binding.root.apply {
            text = context.getText(uiModel.textRes())
            isSelected = uiModel.isExpanded()
        }.also {
            it.setOnClickListenerForFoldable(uiModel)
        }
    }
}
