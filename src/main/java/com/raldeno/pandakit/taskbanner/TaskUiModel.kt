/*
 * Builds a display model for one task-center task paired with the user's status on it; fromTask
 * pulls the display fields out of the task, and the button label follows from that status.
 */
package com.raldeno.pandakit.taskbanner

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.taskcenter.models.Task
import com.raldeno.appservice.taskcenter.models.UserTask
import com.raldeno.pandakit.R

data class TaskUiModel(
    val userTaskId: String,
    val taskId: String,
    val title: String?,
    val imageUrl: String?,
    val description: String?,
    val userTaskStatus: UserTask.Status,
    val task: Task
) {
    /**
     * Resolved once at construction and kept out of equals; OPENED gets the claim label, and every
     * other status gets the view-detail label.
     */
    val buttonLabel = localizedString(
        if (userTaskStatus == UserTask.Status.OPENED) {
            R.string.pandakit_pdp_bag_taskcenter_touchpoint_claim_task
        } else {
            R.string.pandakit_pdp_bag_taskcenter_touchpoint_view_detail
        }
    )

    companion object {
        fun fromTask(
            userTaskId: String,
            userTaskStatus: UserTask.Status,
            task: Task
        ): TaskUiModel =
            TaskUiModel(
                userTaskId,
                taskId = task.id,
                title = task.title.takeIf { !it.isNullOrBlank() },
                imageUrl = task.rewards?.firstOrNull()?.images?.firstNotNullOfOrNull { it.url },
                description = task.description,
                userTaskStatus = userTaskStatus,
                task = task
            )
    }
}
