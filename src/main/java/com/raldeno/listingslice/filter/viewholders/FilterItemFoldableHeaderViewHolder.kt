/*
 * Binds a foldable section header, showing its title, marking the fold icon selected when
 * expanded, and wiring a click on the whole row through setOnClickListenerForFoldable.
 */
package com.raldeno.listingslice.filter.viewholders

import com.raldeno.listingslice.databinding.ListHeaderFilterPageFolderBinding
import com.raldeno.listingslice.filter.models.FilterItemFoldableHeaderModel
import com.raldeno.listingslice.filter.models.FilterItemUIModel

class FilterItemFoldableHeaderViewHolder(
    val binding: ListHeaderFilterPageFolderBinding
) : FilterItemViewHolder(binding.root) {

    override fun bind(uiModel: FilterItemUIModel) {
        if (uiModel !is FilterItemFoldableHeaderModel) return
        binding.tvTitle.setText(uiModel.title())
        binding.ivFold.isSelected = uiModel.isExpanded()
        binding.root.setOnClickListenerForFoldable(uiModel)
    }
}
