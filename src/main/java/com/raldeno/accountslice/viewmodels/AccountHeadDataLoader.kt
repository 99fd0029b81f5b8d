/*
 * Refreshes the account head items by posting them for the current head tab, fetching credit and
 * coupon data, and posting them again. Observers therefore get the old values at once and the
 * fetched values afterwards.
 */
package com.raldeno.accountslice.viewmodels

import com.raldeno.pandakit.utils.Language
import com.raldeno.pandakit.utils.isCurrentLanguage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

internal class AccountHeadDataLoader(private val viewModel: AccountViewModel) {
    internal suspend fun run(scope: CoroutineScope) {
        viewModel.headData.postValue(viewModel.headItemsFor(viewModel.headTab.state().value))
        // For Simplified Chinese both fetches run at once in the given scope, and joinAll waits
        // for both before the second post.
        if (isCurrentLanguage(Language.SIMPLIFIED_CHINESE)) {
            joinAll(
                scope.launch { viewModel.fetchCreditAmountAndCouponCount() },
                scope.launch { viewModel.fetchCouponAndClaimableCounts() },
            )
        } else {
            viewModel.fetchCreditAmountAndCouponCount()
        }
        // The tab state is read again here, so a tab switch during the fetches is reflected.
        viewModel.headData.postValue(viewModel.headItemsFor(viewModel.headTab.state().value))
    }
}
