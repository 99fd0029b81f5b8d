package com.raldeno.loyaltyslice.viewmodels.taskcenter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * a parcelable data model for a task center reward
 * */
@Parcelize
data class TaskRewardData(
    val rewardTitle: String?,
    val rewardIcon: String?,
    val requirementTitles: List<String>?,
) : Parcelable
