/*
 * Binds a coupon card: it shows either a redeem label or the coupon code, wires the tips text and
 * the get area to the actions, and fills up to three coupon views from the model's coupon list. A
 * user counts as needing registration when accountRepo holds a user whose username is null or
 * blank. That check runs once when binding, to choose the label, and again inside the click, so
 * the tap follows the user state at the moment of tapping.
 */
package com.raldeno.accountslice.adapters

import android.view.View
import com.raldeno.accountslice.R
import com.raldeno.accountslice.databinding.ViewNonAccessCouponBinding
import com.raldeno.accountslice.models.NonAccessCouponModel
import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.appkit.ui.utils.addUnderline
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.getCurrencySymbol
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.UserTier
import com.raldeno.appservice.user.tier
import kotlin.math.roundToInt

class NonAccessCouponVH(private val binding: ViewNonAccessCouponBinding) : NonAccessViewHolder(binding.root) {

    override fun bind(uiModel: NonAccessModel, actions: NonAccessActions, position: Int) {
        // A model that is not a coupon model returns early and leaves the card's views as they
        // were.
        val couponModel = uiModel as? NonAccessCouponModel ?: return
        binding.tvTips.addUnderline()
        binding.tvTips.setOnClickListener {
            actions.showCouponInstruction()
        }
        // A null user gives false here, so a signed-out user sees the coupon code and the copy
        // icon.
        val needRegister = accountRepo.user.let { user ->
            user != null && user.username.isNullOrBlank()
        }
        if (needRegister) {
            binding.tvGet.text = localizedString(R.string.account_nonaccess_landing_coupon_redeem)
            binding.ivCopy.visibility = View.GONE
        } else {
            binding.tvGet.text = couponModel.code
            binding.ivCopy.visibility = View.VISIBLE
        }
        // The code is copied only for a user with tier NONE who is not a returning user; for a
        // null user or any other tier the tap does nothing.
        binding.layoutGet.setOnClickListener {
            val user = accountRepo.user
            if (user != null && user.username.isNullOrBlank()) {
                actions.onLoginAction(uiModel)
            } else {
                if (user?.tier == UserTier.NONE && user?.isReturnUser != true) {
                    couponModel.code?.let { actions.copyPromotionCode(it) }
                }
            }
        }
        val currencySymbol = getCurrencySymbol(LocaleUtil.currentLocale)
        // Views are matched to coupons by index, so only the first three coupons show; a view
        // whose coupon or money-off offer is missing is not written.
        couponModel.couponList?.let { couponList ->
            listOf(binding.viewCouponLeft, binding.viewCouponMiddle, binding.viewCouponRight).forEachIndexed { index, couponView ->
                couponList.getOrNull(index)?.let { coupon ->
                    coupon.offerMoneyOff?.let {
                        couponView.tvCurrency.text = currencySymbol
                        // The amount is rounded to a whole number, for example 9.6 becomes "10".
                        couponView.tvAmount.text = it.amount.roundToInt().toString()
                        // With a threshold of 49.6 the string gets the symbol followed by "50";
                        // with no threshold the label is blanked.
                        couponView.tvLabel.text = it.threshold?.let { threshold ->
                            localizedString(R.string.account_nonaccess_landing_coupon_threshold, "$currencySymbol${threshold.roundToInt()}")
                        } ?: ""
                    }
                }
            }
        }
    }
}
