/*
 * Shows the events module in the partner layout. Its items go to a nested EventAdapter that is
 * created once per holder and attached in init.
 */
package com.raldeno.loyaltyslice.adapters

import com.raldeno.loyaltyslice.databinding.ViewLoyaltyCenterPartnerBinding
import com.raldeno.loyaltyslice.models.BottomSheetActions
import com.raldeno.loyaltyslice.models.BottomSheetUIModel
import com.raldeno.loyaltyslice.models.EventUIModel

/** The events module: a title over a sideways list, laid out like the partners module. */
internal class EventVH(
    private val binding: ViewLoyaltyCenterPartnerBinding,
    val actions: BottomSheetActions
) : BottomSheetViewHolder(binding.root) {

    private val adapter = EventAdapter(actions)

    init {
        binding.rvPartner.adapter = adapter
    }

    override fun bind(uiModel: BottomSheetUIModel, position: Int) {
        super.bind(uiModel, position)
        (uiModel as? EventUIModel)?.eventData?.let { events ->
            binding.tvTitle.text = events.title
            // A null item list leaves the nested adapter's previous items in place.
            events.items?.let { adapter.submitList(it) }
            // Deferred with post, so the action runs from the view's message queue after this bind
            // returns.
            binding.rvPartner.post(EventVHBindAction(this, binding.rvPartner))
        }
    }
}
