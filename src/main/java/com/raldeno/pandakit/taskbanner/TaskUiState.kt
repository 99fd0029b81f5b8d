package com.raldeno.pandakit.taskbanner

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.taskcenter.models.Task
import com.raldeno.appservice.taskcenter.models.UserTask
import com.raldeno.pandakit.R

/** A task shown as a banner; [id] is the user task id and [name] the title of its group. */
data class TaskUiState(
    val id: String,
    val name: String,
    val ctaText: String,
    override val title: String?,
    val description: String?,
    val guideText: String? = null,
    val status: UserTask.Status,
    val coverImage: String?,
    val task: Task,
) : BannerUiState {
    override val subTitle: String? get() = description
    override val bannerId: String get() = id
    val userTaskId: String get() = id
    val taskId: String get() = task.id
    val targetId: String get() = task.id

    companion object {
        /** Opened tasks offer to claim them, the others to view their detail. */
        fun from(userTaskId: String, status: UserTask.Status, task: Task, name: String) = TaskUiState(
            id = userTaskId,
            name = name,
            ctaText = localizedString(
                if (status == UserTask.Status.OPENED) R.string.pandakit_pdp_bag_taskcenter_touchpoint_claim_task
                else R.string.pandakit_pdp_bag_taskcenter_touchpoint_view_detail
            ),
            title = task.title?.takeIf { it.isNotBlank() },
            description = task.description,
            status = status,
            coverImage = task.rewards?.firstOrNull()?.images?.firstNotNullOfOrNull { it.url },
            task = task,
        )
    }
}
