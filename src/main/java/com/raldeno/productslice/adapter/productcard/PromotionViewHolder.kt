/*
 * Binds one promotion row: the alias and coupon introduction texts, plus an underlined link. The
 * link opens the promo content screen and passes the terms title and content as arguments.
 */
package com.raldeno.productslice.adapter.productcard

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.addUnderline
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.productslice.R
import com.raldeno.productslice.databinding.ListItemPromotionBinding
import com.raldeno.productslice.fragments.PromoContentFragmentArgs
import com.raldeno.productslice.model.PromoUiModel

/**
 * ProductCard <-> PromotionSection about big promo info
 */
class PromotionViewHolder(private val binding: ListItemPromotionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(promo: PromoUiModel) {
        binding.tvPromoAlias.setTextOrGone(promo.promotionAlias)
        binding.tvPromoIntro.setTextOrGone(promo.couponIntroduction)
        // handle promotion part
        binding.tvPromoLink.apply {
            // This runs on every bind, including for recycled rows.
            addUnderline()
            setOnClickListener {
                // The navigator is reached from the row's root view and uses the pdp-to-promo
                // action. The args bundle carries tcTitle and tcContent from the promo captured in
                // this bind.
                binding.root.navigator.navigate(
                    R.id.action_pdpFragment_to_promoFragment,
                    args = PromoContentFragmentArgs(promo.tcTitle, promo.tcContent).toBundle()
                )
            }
        }
    }
}
