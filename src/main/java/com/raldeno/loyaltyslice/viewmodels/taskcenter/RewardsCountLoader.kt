/*
 * Adapts the view model's rewards-count fetch into a suspend function of a coroutine scope, which
 * it ignores.
 */
package com.raldeno.loyaltyslice.viewmodels.taskcenter

import kotlinx.coroutines.CoroutineScope

internal class RewardsCountLoader(private val viewModel: TaskCenterViewModel) : suspend (CoroutineScope) -> Int? {
    override suspend operator fun invoke(scope: CoroutineScope): Int? {
        return viewModel.fetchRewardsCount()
    }
}
