package com.raldeno.loyaltyslice.fragments.taskcenter

/**
 * Listener reached through EventBus once a task center reward has been claimed.
 */
interface RewardClaimEvent {
    fun onRewardClaimed()
}
