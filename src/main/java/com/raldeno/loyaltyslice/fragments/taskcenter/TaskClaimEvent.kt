package com.raldeno.loyaltyslice.fragments.taskcenter

import com.raldeno.appservice.taskcenter.models.Reward
import com.raldeno.loyaltyslice.viewmodels.taskcenter.TaskRewardData

/** Posted through EventBus by the claim flow of a task center reward. */
interface TaskClaimEvent {
    fun onRewardClaim(
        userTaskId: String,
        rewardId: String,
        rewardType: Reward.Type,
        rewardSource: String? = null,
        rewardData: TaskRewardData? = null,
    )

    /** Remembers the task whose gift claim continues once an address is chosen. */
    fun setPendingUserTaskId(userTaskId: String)
}
