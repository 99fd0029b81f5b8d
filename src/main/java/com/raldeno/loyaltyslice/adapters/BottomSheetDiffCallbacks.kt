/*
 * DiffUtil callbacks for the partner and event lists. An item keeps its identity while its link is
 * unchanged, and it is rebound when equals finds any difference.
 */
package com.raldeno.loyaltyslice.adapters

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.loyaltyslice.models.EventItemModel
import com.raldeno.loyaltyslice.models.PartnerItemModel

internal object PartnerDiffCallback : DiffUtil.ItemCallback<PartnerItemModel>() {
    override fun areItemsTheSame(oldItem: PartnerItemModel, newItem: PartnerItemModel) = oldItem.link == newItem.link

    override fun areContentsTheSame(oldItem: PartnerItemModel, newItem: PartnerItemModel) = oldItem == newItem
}

internal object EventDiffCallback : DiffUtil.ItemCallback<EventItemModel>() {
    override fun areItemsTheSame(oldItem: EventItemModel, newItem: EventItemModel) = oldItem.link == newItem.link

    override fun areContentsTheSame(oldItem: EventItemModel, newItem: EventItemModel) = oldItem == newItem
}
