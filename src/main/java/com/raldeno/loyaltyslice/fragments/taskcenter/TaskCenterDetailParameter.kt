package com.raldeno.loyaltyslice.fragments.taskcenter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The task whose detail is shown, and where its action leads. */
@Parcelize
data class TaskCenterDetailParameter(
    val detailId: String?,
    val redirectionUrl: String?,
) : Parcelable
