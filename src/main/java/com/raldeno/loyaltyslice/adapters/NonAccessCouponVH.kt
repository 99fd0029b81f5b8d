/*
 * Binds a coupon row of the non-access list by handing its promotion and the actions to the coupon
 * view.
 */
package com.raldeno.loyaltyslice.adapters

import com.raldeno.loyaltyslice.databinding.ViewNonAccessCouponBinding
import com.raldeno.loyaltyslice.models.NonAccessCouponModel
import com.raldeno.accountslice.models.NonAccessModel

internal class NonAccessCouponVH(
    val binding: ViewNonAccessCouponBinding
) : NonAccessViewHolder(binding.root) {

    override fun bind(uiModel: NonAccessModel, actions: NonAccessActions) {
        (uiModel as? NonAccessCouponModel)?.promotion?.also {
            binding.promotionCouponView.bind(it, actions)
        }
    }
}
