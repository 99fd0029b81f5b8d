/*
 * Binds a ProductListingPosModel into an inflated row: the message and tier icon go into tvPos,
 * and a claim button shows only when the model has a free-shipping reward. Tapping claim sets the
 * model's claimStatus to PROCESSING and switches the button to its redeemed look before calling
 * onClaim. The model is changed in place, so a later bind starts from the updated status.
 */
package com.raldeno.listingslice.plp.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.listingslice.R
import com.raldeno.listingslice.databinding.ListItemListingPosBinding
import com.raldeno.listingslice.plp.models.ProductListingPosModel
import com.raldeno.pandakit.ui.DebounceClickListener

class ProductListingPosView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    private val binding: ListItemListingPosBinding =
        ListItemListingPosBinding.inflate(LayoutInflater.from(context), this)

    private fun updateClaimState(
        isClaim: Boolean,
    ) {
        binding.tvClaim.apply {
            if (isClaim) {
                text = localizedString(R.string.listing_plp_access_pos_redeemed)
                setTextColor(colorInt(R.color.text4))
            } else {
                text = localizedString(R.string.listing_plp_access_pos_redeem)
                setTextColor(colorInt(R.color.text1))
            }
        }
    }

    fun setPosDetail(posModel: ProductListingPosModel, onClaim: () -> Unit, onClick: () -> Unit) {
        val params = binding.tvPos.layoutParams

        binding.tvPos.text = posModel.message
        if (posModel.hasFreeShippingReward()) {
            // In ConstraintLayout a width of 0 lets the constraints size tvPos, so it shares the
            // row with the visible claim button. Without the button it wraps its text instead.
            params.width = 0
            binding.tvClaim.apply {
                visibility = View.VISIBLE
                updateClaimState(posModel.isProcessingOrSuccess())
                // The listener is replaced on every bind, so it always captures the latest model
                // and callback.
                setOnClickListener(object : DebounceClickListener() {
                    override fun onDebounceClick(v: View) {
                        posModel.claimStatus = ProductListingPosModel.ClaimStatus.PROCESSING
                        updateClaimState(true)
                        onClaim()
                    }
                })
            }
        } else {
            params.width = LayoutParams.WRAP_CONTENT
            binding.tvClaim.apply {
                visibility = View.GONE
            }
        }

        binding.tvPos.layoutParams = params
        binding.tvPos.setCompoundDrawablesWithIntrinsicBounds(
            posModel.getTierDrawable(),
            null,
            null,
            null
        )

        // The whole row's tap is separate from the claim button, which consumes its own taps.
        setOnClickListener(object : DebounceClickListener() {
            override fun onDebounceClick(v: View) {
                onClick()
            }
        })
    }
}
