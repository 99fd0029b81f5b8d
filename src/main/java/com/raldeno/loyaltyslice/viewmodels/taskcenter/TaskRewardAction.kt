package com.raldeno.loyaltyslice.viewmodels.taskcenter

import com.raldeno.appservice.taskcenter.models.RewardOrder

interface TaskRewardAction {

    /**
     * function to claim the reward of the given order
     * */
    fun claimReward(rewardOrder: RewardOrder)
}
