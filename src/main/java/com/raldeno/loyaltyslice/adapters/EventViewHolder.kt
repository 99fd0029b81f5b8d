package com.raldeno.loyaltyslice.adapters

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.loyaltyslice.databinding.ItemLoyaltyCenterEventBinding

/** The binding is public so EventAdapter can fill the views in onBindViewHolder. */
internal class EventViewHolder(
    val binding: ItemLoyaltyCenterEventBinding
) : RecyclerView.ViewHolder(binding.root)
