/*
 * Binds a foldable sub-header, setting its content, marking the fold icon selected when expanded,
 * and routing row clicks through setOnClickListenerForFoldable.
 */
package com.raldeno.listingslice.filter.viewholders

import com.raldeno.listingslice.databinding.ListHeaderFilterPageFolderSubBinding
import com.raldeno.listingslice.filter.models.FilterItemFoldableSubHeaderModel
import com.raldeno.listingslice.filter.models.FilterItemUIModel

class FilterItemFoldableSubHeaderViewHolder(
    val binding: ListHeaderFilterPageFolderSubBinding
) : FilterItemViewHolder(binding.root) {

    override fun bind(uiModel: FilterItemUIModel) {
        if (uiModel !is FilterItemFoldableSubHeaderModel) return

        binding.tvSubHeader.setContent(uiModel.content())
        binding.ivFolderSub.isSelected = uiModel.isExpanded()
        binding.root.setOnClickListenerForFoldable(uiModel)
    }
}
