/*
 * A plain holder that exposes the item binding so PartnerAdapter can set its views directly.
 */
package com.raldeno.loyaltyslice.adapters

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.loyaltyslice.databinding.ItemLoyaltyCenterPartnerBinding

internal class PartnerViewHolder(
    val binding: ItemLoyaltyCenterPartnerBinding
) : RecyclerView.ViewHolder(binding.root)
