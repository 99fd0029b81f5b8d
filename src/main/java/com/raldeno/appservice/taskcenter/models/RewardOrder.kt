package com.raldeno.appservice.taskcenter.models

/** A request to claim the reward [rewardId] of the user task [userTaskId]. */
data class RewardOrder(
    val userTaskId: String,
    val rewardId: String,
    val rewardSource: String? = null,
)
