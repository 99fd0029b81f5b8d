/*
 * Suspends until the repository returns the credit amount, then stores it as an untyped head item
 * in the credit head state.
 */
package com.raldeno.accountslice.viewmodels

import com.raldeno.accountslice.models.Wallet

internal class CreditHeadItemLoader(private val viewModel: AccountViewModel) {
    internal suspend fun run() {
        viewModel.creditHeadState().value =
            Wallet.HeadItem.Data(type = null, value = viewModel.creditRepository.getCreditAmount())
    }
}
