package com.raldeno.loyaltyslice.models.taskcenter

import com.raldeno.appservice.taskcenter.models.Reward
import com.raldeno.appservice.taskcenter.models.UserTask

/** A row of the task center list. */
sealed class TaskCenterItemModel

/** A link to another page, listed below the tasks; [expId] names the experiment showing it. */
data class TaskCenterTouchPointModel(
    val title: String,
    val imageUrl: String?,
    val linkUrl: String?,
    val expId: String? = null,
) : TaskCenterItemModel()

/** The title of a task group, with the ids of the group's tasks. */
data class TaskCenterTitleModel(
    val title: String?,
    val description: String,
    val taskIds: Set<String>,
) : TaskCenterItemModel()

/** One of the user's tasks: its state, the (first) reward it gives and where its detail leads; [scrollMarker] marks the task to scroll to. */
data class TaskCenterTaskModel(
    val userTask: UserTask,
    val redirectionUrl: String? = null,
    val scrollMarker: Boolean = false,
) : TaskCenterItemModel() {
    val taskId: String get() = userTask.id
    val detailId: String? get() = userTask.task?.id
    val type: Reward.Type? get() = userTask.task?.type?.let { t -> Reward.Type.entries.firstOrNull { it.name.equals(t, true) } }
    val claimTaskId: String? get() = userTask.task?.id
    val status: UserTask.Status? get() = userTask.status
    private val reward get() = userTask.task?.rewards?.firstOrNull()
    val rewardId: String? get() = reward?.id
    val rewardTitle: String? get() = reward?.title
    val rewardImageUrl: String? get() = reward?.images?.firstOrNull()?.url
    val requirementTitleList: List<Requirement>
        get() = userTask.task?.requirements.orEmpty().map { Requirement(it) }

    fun requirements(): List<Requirement> = requirementTitleList

    /** A requirement of the task, and its longer description when there is one. */
    data class Requirement(val title: String, val description: String? = null) {
        fun description(): String? = description
    }
}
