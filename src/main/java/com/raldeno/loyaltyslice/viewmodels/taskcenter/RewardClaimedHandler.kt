/*
 * Acts as a callback that forwards each reward-claim event to that event's own onRewardClaimed.
 */
package com.raldeno.loyaltyslice.viewmodels.taskcenter

import com.raldeno.loyaltyslice.fragments.taskcenter.RewardClaimEvent

internal object RewardClaimedHandler : (RewardClaimEvent) -> Unit {
    override fun invoke(event: RewardClaimEvent) {
        event.onRewardClaimed()
    }
}
