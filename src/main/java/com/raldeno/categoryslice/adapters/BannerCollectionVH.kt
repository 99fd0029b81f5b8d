/*
 * Binds a banner collection widget to its binding's root view. It builds a new
 * BannerCollectionAdapter from the widget's items, installs it, and jumps to the index stored in
 * the view model.
 */
package com.raldeno.categoryslice.adapters

import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.databinding.ListItemBannerCollectionBinding
import com.raldeno.categoryslice.model.BannerCollectionWidget
import com.raldeno.categoryslice.model.CategoryUIModel
import com.raldeno.categoryslice.view.BannerCollectionAdapter
import com.raldeno.categoryslice.viewmodel.CategoryPageViewModel

internal class BannerCollectionVH(
    val binding: ListItemBannerCollectionBinding
) : CategoryViewHolder(binding.root) {

    override fun bind(uiModel: CategoryUIModel, actions: CategoryPageActions) {
        if (uiModel is BannerCollectionWidget) {
            val vp = binding.root
            // This is null unless actions is a CategoryPageViewModel, and in that case the view
            // starts at index 1.
            val currentIndex = (actions as? CategoryPageViewModel)?.getCurrentIndex()
            val adapter = BannerCollectionAdapter(true, actions)
            // The commit callback runs once ListAdapter has taken the list, so the text switchers
            // use the items just submitted.
            adapter.submitList(uiModel.items) {
                vp.initTextSwitchers(currentIndex)
                vp.onDataChange()
            }
            vp.adapter = adapter
            // Passing false jumps to the item without a scroll animation.
            vp.setCurrentItem(currentIndex ?: 1, false)
        }
    }
}
