/*
 * Shows a brand row with a favourite icon. A tap on the row reports the click and then opens the
 * brand. The icon's selected state comes from actions.isBrandSelected. A tap on the icon flips
 * that state only when the current user has a non-blank access token; otherwise it opens login.
 * Content descriptions are attached to the name and the icon.
 */
package com.raldeno.categoryslice.adapters

import android.view.View
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appservice.common.accountRepo
import com.raldeno.categoryslice.automation.CategoryContentDescription
import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.databinding.ListItemBrandBinding
import com.raldeno.categoryslice.model.BrandWidget
import com.raldeno.categoryslice.model.CategoryUIModel
import com.raldeno.pandakit.automation.setupContentDescription
import com.raldeno.pandakit.ui.DebounceClickListener
import com.raldeno.pandakit.utils.login

internal class BrandVH(
    private val binding: ListItemBrandBinding
) : CategoryViewHolder(binding.root) {

    override fun bind(uiModel: CategoryUIModel, actions: CategoryPageActions) {
        if (uiModel is BrandWidget) {
            binding.tvBrandName.text = uiModel.brandName
            binding.tvBrandName.setTextColor(uiModel.textColor)
            binding.root.setOnClickListener {
                // The zero-based position is reported one-based, so row 0 becomes 1.
                actions.onCategoryClicked(uiModel, bindingAdapterPosition + 1)
                actions.onBrandClicked(
                    brandId = uiModel.brandId,
                    brandName = uiModel.brandName
                )
            }
            // This is set on every bind because a recycled holder still shows the previous brand's
            // state.
            binding.ivFavIcon.isSelected = actions.isBrandSelected(uiModel.brandId)

            binding.ivFavIcon.setOnClickListener(object : DebounceClickListener() {
                override fun onDebounceClick(v: View) {
                    val accessToken = accountRepo.currentUser?.accessToken
                    // A null or blank token counts as logged out, and then nothing is toggled or
                    // reported.
                    if (!accessToken.isNullOrBlank()) {
                        // The icon is flipped first and its new state is what updateBrandAdded
                        // receives, so the icon and the reported value always match.
                        v.isSelected = !v.isSelected
                        actions.updateBrandAdded(uiModel.brandId, v.isSelected)
                    } else {
                        v.navigator.login()
                    }
                }
            })
            setupContentDescription(
                binding.tvBrandName to CategoryContentDescription.TV_BRAND_NAME,
                binding.ivFavIcon to CategoryContentDescription.IV_BRAND_ADD_TO_FAV_ICON
            )
        }
    }
}
