/*
 * Binds a recommended-brand row. The holder accepts any FavoriteDesignerUIModel but fills views
 * only for the RecommendationBrandUIModel subtype: a localized heading, the brand name, and the
 * product image tinted with the fill6 color. The name and image views also get content
 * descriptions for UI automation.
 */
package com.raldeno.accountslice.adapters

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.accountslice.R
import com.raldeno.accountslice.automation.AccountContentDescription
import com.raldeno.accountslice.databinding.ItemRecommendationBrandBinding
import com.raldeno.accountslice.models.FavoriteDesignerUIModel
import com.raldeno.accountslice.models.RecommendationBrandUIModel
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.utils.applyBlendColor
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.localizedString

class RecommendationBrandVH constructor(val binding: ItemRecommendationBrandBinding) :
    RecyclerView.ViewHolder(binding.root) {


    /**
     * Any other subtype is skipped without error, which leaves whatever a previous bind put in the
     * recycled views.
     */
    fun bind(recommendationBrand: FavoriteDesignerUIModel) {
        (recommendationBrand as? RecommendationBrandUIModel)?.let { model ->
            binding.tvRecommendationTitle.setText(R.string.pandakit_similar_brand_recommend.localizedString())
            binding.tvRecommendationBrandName.setText(model.brandName)
            binding.tvRecommendationBrandName.setContentDesc(AccountContentDescription.TV_RECOMMEND_BRAND_NAME.value)
            binding.ivRecommendationGoods.load(model.imgUrl)
            // The tint is set again on each bind after loading the image.
            binding.ivRecommendationGoods.applyBlendColor(R.color.fill6.colorInt())
            binding.ivRecommendationGoods.setContentDesc(AccountContentDescription.IV_RECOMMEND_BRAND_PRODUCT.value)
        }
    }


}
