package com.raldeno.loyaltyslice.models.taskcenter

/** The header of the task center: its content and the number of rewards waiting to be claimed. */
data class TaskCenterStaticInfoModel(
    val staticInfo: BWTaskCenter?,
    val rewardsCount: Int?,
) : TaskCenterItemModel()
