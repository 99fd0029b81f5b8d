/*
 * Loads the coupon head item from the repository and writes it into the view model's coupon head
 * state.
 */
package com.raldeno.accountslice.viewmodels

import com.raldeno.accountslice.models.Wallet

internal class CouponHeadItemLoader(private val viewModel: AccountViewModel) {
    // Falls back to the claimable count when no coupon count is available.
    internal suspend fun run() {
        // The let lambda ends in an assignment and returns Unit, so the elvis branch runs only
        // when the coupon count is null.
        viewModel.meRepository.getCouponCount()?.let {
            viewModel.couponHeadState().value =
                Wallet.HeadItem.Data(type = Wallet.HeadItem.Data.Type.COUPON, value = it.toString())
        } ?: viewModel.meRepository.getClaimableCount()?.let {
            viewModel.couponHeadState().value =
                Wallet.HeadItem.Data(type = Wallet.HeadItem.Data.Type.CLAIMABLE, value = it.toString())
        }
    }
}
