package com.raldeno.accountslice.adapters

import androidx.recyclerview.widget.DiffUtil

/**
 * Guide pages are the same page when their step titles match; any other change redraws it.
 */
class NonAccessGuideDiff : DiffUtil.ItemCallback<NonAccessGuideItem>() {
    override fun areItemsTheSame(oldItem: NonAccessGuideItem, newItem: NonAccessGuideItem) =
        oldItem.stepTitle == newItem.stepTitle

    override fun areContentsTheSame(oldItem: NonAccessGuideItem, newItem: NonAccessGuideItem) =
        oldItem == newItem
}
