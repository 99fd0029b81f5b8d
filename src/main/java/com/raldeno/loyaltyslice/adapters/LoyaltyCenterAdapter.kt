/*
 * Lists AccessUIModel entries and picks a view holder by each model's viewType, which holds a
 * layout resource id. getItemViewType passes that id to onCreateViewHolder, and onBindViewHolder
 * hands each model and its position to the holder's bind.
 */
package com.raldeno.loyaltyslice.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.raldeno.loyaltyslice.R
import com.raldeno.loyaltyslice.databinding.ViewBenefitBinding
import com.raldeno.loyaltyslice.models.AccessUIModel
import com.raldeno.loyaltyslice.viewmodels.LoyaltyCenterViewModel
import com.raldeno.loyaltyslice.views.SpendLevelView

internal class LoyaltyCenterAdapter(
    val viewModel: LoyaltyCenterViewModel,
) :
    ListAdapter<AccessUIModel, LoyaltyCenterViewHolder>(LoyaltyCenterDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoyaltyCenterViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Builds SpendLevelView in code rather than inflating the layout. The access video is
            // read from the view model once, when the holder is created, not on each bind.
            R.layout.view_spend_level -> {
                AccessTierVH(
                    SpendLevelView(parent.context),
                    viewModel.getAccessVideo(),
                    viewModel
                )
            }
            R.layout.view_benefit -> {
                AccessBenefitVH(
                    ViewBenefitBinding.inflate(inflater,
                        parent,
                        false),
                    viewModel)
            }
            else -> {
                // Any other viewType gets an empty plain View instead of failing.
                AccessFallbackVH(
                    View(parent.context)
                )
            }
        }
    }

    override fun onBindViewHolder(holder: LoyaltyCenterViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }
}
