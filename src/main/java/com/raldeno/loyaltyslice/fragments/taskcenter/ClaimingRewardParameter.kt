package com.raldeno.loyaltyslice.fragments.taskcenter

import android.os.Parcelable
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterAddressModel
import kotlinx.parcelize.Parcelize

/** The gift reward being claimed and the address chosen for it so far. */
@Parcelize
data class ClaimingRewardParameter(
    val userTaskId: String,
    val rewardId: String,
    val rewardTitle: String?,
    val rewardImageUrl: String?,
    val requirementTitles: List<String>,
    val address: TaskCenterAddressModel?,
) : Parcelable
