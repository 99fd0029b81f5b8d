package com.raldeno.accountslice.adapters

import androidx.recyclerview.widget.DiffUtil

/** Rows are the same when their keys match, unchanged when they are equal. */
class AddressDiffCallback : DiffUtil.ItemCallback<AddressItem>() {
    override fun areItemsTheSame(oldItem: AddressItem, newItem: AddressItem) = oldItem.key == newItem.key

    override fun areContentsTheSame(oldItem: AddressItem, newItem: AddressItem) = oldItem == newItem
}
