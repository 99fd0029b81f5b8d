package com.raldeno.accountslice.adapters

import androidx.recyclerview.widget.DiffUtil

/**
 * Benefit tiles are the same tile when type and label match; any other change redraws it.
 */
object NonAccessBenefitDiffCallback : DiffUtil.ItemCallback<NonAccessBenefitItem>() {
    override fun areItemsTheSame(oldItem: NonAccessBenefitItem, newItem: NonAccessBenefitItem) =
        oldItem.type == newItem.type && oldItem.label == newItem.label

    override fun areContentsTheSame(oldItem: NonAccessBenefitItem, newItem: NonAccessBenefitItem) =
        oldItem == newItem
}
