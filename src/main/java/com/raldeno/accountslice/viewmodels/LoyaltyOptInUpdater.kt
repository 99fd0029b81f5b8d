package com.raldeno.accountslice.viewmodels

import com.raldeno.accountslice.models.LoyaltyCardModel

internal class LoyaltyOptInUpdater(private val viewModel: AccountViewModel) {
    // Card info is only kept while the user is an access user.
    internal suspend fun invokeWithFlag(optedIn: Boolean) {
        // Opting out drops card info; opting in rebuilds it through cardInfo().
        val current = viewModel.loyaltyCardState.value
        // Replaced via copy so observers see a new value.
        viewModel.loyaltyCardState.value = current.copy(
            info = if (optedIn) current.cardInfo() else null,
            isOptedIn = optedIn,
        )
    }
}
