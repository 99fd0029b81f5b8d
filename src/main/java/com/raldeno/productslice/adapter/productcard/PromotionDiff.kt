package com.raldeno.productslice.adapter.productcard

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.productslice.model.PromoUiModel

/**
 * Promotion rows are the same row when they show the same promotion; any other change redraws it.
 */
object PromotionDiff : DiffUtil.ItemCallback<PromoUiModel>() {
    override fun areItemsTheSame(oldItem: PromoUiModel, newItem: PromoUiModel) =
        oldItem.promotionId == newItem.promotionId

    override fun areContentsTheSame(oldItem: PromoUiModel, newItem: PromoUiModel) = oldItem == newItem
}
