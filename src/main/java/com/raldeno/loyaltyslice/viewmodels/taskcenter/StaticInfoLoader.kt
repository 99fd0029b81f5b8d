/*
 * Adapts the view model's static-info fetch into a suspend function of a coroutine scope, ignoring
 * the scope and returning the nullable result as is.
 */
package com.raldeno.loyaltyslice.viewmodels.taskcenter

import com.raldeno.loyaltyslice.models.taskcenter.BWTaskCenter

import kotlinx.coroutines.CoroutineScope

internal class StaticInfoLoader(val viewModel: TaskCenterViewModel) : suspend (CoroutineScope) -> BWTaskCenter? {
    override suspend operator fun invoke(scope: CoroutineScope): BWTaskCenter? {
        return viewModel.fetchStaticInfo()
    }
}
