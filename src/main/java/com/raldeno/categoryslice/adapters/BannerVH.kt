/*
 * Shows one banner widget with its title, subtitle and background image. A tap first reports the
 * click and then opens the banner's deep link.
 */
package com.raldeno.categoryslice.adapters

import com.raldeno.appkit.ui.utils.load
import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.databinding.ListItemBannerBinding
import com.raldeno.categoryslice.model.BannerWidget
import com.raldeno.categoryslice.model.CategoryUIModel

internal class BannerVH(
    private val binding: ListItemBannerBinding
) : CategoryViewHolder(binding.root) {

    override fun bind(uiModel: CategoryUIModel, actions: CategoryPageActions) {
        if (uiModel is BannerWidget) {
            binding.tvTitle.text = uiModel.title
            binding.tvSubtitle.text = uiModel.subtitle
            binding.ivBackground.load(uiModel.imageUrl)

            binding.root.setOnClickListener {
                // bindingAdapterPosition is zero-based, so the first row is reported as 1. A
                // holder with no position (-1) reports 0.
                actions.onCategoryClicked(uiModel, bindingAdapterPosition + 1)
                actions.deepLinkNavigate(uiModel.deepLink, uiModel.title, uiModel.isExternal)
            }
        }
    }
}
