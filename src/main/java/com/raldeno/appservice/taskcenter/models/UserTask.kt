package com.raldeno.appservice.taskcenter.models

import com.raldeno.appkit.moshi.FallbackNullEnum

/** A task as taken by the user, with its progress. */
data class UserTask(
    val id: String,
    val status: Status?,
    val task: Task?,
) {
    @FallbackNullEnum
    enum class Status { OPENED, CLAIMED, FINISHED }
}
