/*
 * Hosts a nested partner list inside one bottom sheet row. The holder creates its PartnerAdapter
 * once, fills the title and list from a PartnerUIModel on each bind, and reports scrolling of the
 * list to the bottom sheet actions. The list's layout manager state is saved and restored in a
 * shared SparseArray under stateKey().
 */
package com.raldeno.loyaltyslice.adapters

import android.os.Parcelable
import android.util.SparseArray
import com.raldeno.loyaltyslice.databinding.ViewLoyaltyCenterPartnerBinding
import com.raldeno.loyaltyslice.models.BottomSheetActions
import com.raldeno.loyaltyslice.models.BottomSheetUIModel
import com.raldeno.loyaltyslice.models.PartnerUIModel
import com.raldeno.pandakit.utils.addOnScrollListener

internal class PartnerVH(
    private val binding: ViewLoyaltyCenterPartnerBinding,
    private val actions: BottomSheetActions
) : BottomSheetViewHolder(binding.root) {

    /**
     * Keeps repeated binds from stacking a new scroll listener each time.
     */
    private var isScrollListenerAdded = false

    init {
        binding.rvPartner.apply {
            adapter = PartnerAdapter(actions)
        }
    }

    override fun bind(uiModel: BottomSheetUIModel, position: Int) {
        super.bind(uiModel, position)
        (uiModel as? PartnerUIModel)?.let {
            it.partnerData?.let { uiPartner ->
                binding.tvTitle.text = uiPartner.title

                uiPartner.items?.let { list ->
                    (binding.rvPartner.adapter as PartnerAdapter).submitList(list)
                }

                if (!isScrollListenerAdded) {
                    isScrollListenerAdded = true
                    // Registration is posted, so it runs after the current bind returns.
                    binding.rvPartner.post {
                        binding.rvPartner.addOnScrollListener {
                            actions.onPartnerListScroll(binding.rvPartner)
                        }
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(state: SparseArray<Parcelable>) {
        state.put(stateKey(), binding.rvPartner.layoutManager?.onSaveInstanceState())
    }

    override fun onRestoreInstanceState(state: SparseArray<Parcelable>) {
        super.onRestoreInstanceState(state)
        state.get(stateKey())?.let { parcelable ->
            binding.rvPartner.layoutManager?.onRestoreInstanceState(parcelable)
        } ?: run {
            // With no saved state the list goes back to the start, so a reused holder does not
            // keep the previous row's offset.
            binding.rvPartner.scrollToPosition(0)
        }
    }
}
