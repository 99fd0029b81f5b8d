/*
 * Binds partner entries into item views: each card shows the first media asset's image, a title
 * and a description. A tap on a card that has a link reports the click to the bottom sheet actions
 * and then opens the link. PartnerVH owns this adapter and fills it through submitList, and
 * PartnerDiffCallback decides which rows change.
 */
package com.raldeno.loyaltyslice.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.load
import com.raldeno.loyaltyslice.R
import com.raldeno.loyaltyslice.databinding.ItemLoyaltyCenterPartnerBinding
import com.raldeno.loyaltyslice.models.BottomSheetActions
import com.raldeno.loyaltyslice.models.PartnerItemModel
import com.raldeno.pandakit.utils.addedParametersIfNeeded

internal class PartnerAdapter(
    private val bottomSheetActions: BottomSheetActions
) : ListAdapter<PartnerItemModel, PartnerViewHolder>(PartnerDiffCallback) {

    override fun onBindViewHolder(holder: PartnerViewHolder, position: Int) =
        holder.binding.run {
            val item = getItem(position)

            // Only the first item gets a left margin
            (root.layoutParams as? RecyclerView.LayoutParams)?.leftMargin =
                if (position == 0) dimen(R.dimen.spacing_M) else 0

            // A missing media object, an empty asset list or a null url all pass null to load.
            ivPartner
                .load(
                    item
                        .media
                        ?.assets
                        ?.firstOrNull()
                        ?.url
                )
            tvTitle.text = item.title
            tvDescription.text = item.description

            root.setOnClickListener {
                // Items without a link ignore taps, so no click is reported and nothing is opened.
                item.link?.let { link ->
                    bottomSheetActions.onPartnerItemClick(item, position)
                    val modifiedUri = Uri.parse(link)
                        .addedParametersIfNeeded(title = item.title)
                    Navigator.openUri(modifiedUri)
                }
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnerViewHolder =
        ItemLoyaltyCenterPartnerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let(::PartnerViewHolder)
}
