/*
 * Flattens a TaskUiState and its task into the fields of the task detail page. Moshi generates the
 * JSON adapter for it.
 */
package com.raldeno.pandakit.taskbanner

import com.raldeno.appkit.navigator.Parameterized
import com.raldeno.appservice.taskcenter.models.UserTask
import com.squareup.moshi.JsonClass

/** The task detail page: [rewards] are the reward image urls. */
@JsonClass(generateAdapter = true)
data class TaskDetailUiState(
    val rewards: List<String>?,
    val title: String,
    val dateRange: String,
    val requirements: List<String>?,
    val rewardTitle: String?,
    val rewardDesc: String?,
    val taskDesc: String?,
    val taskId: String,
    val status: UserTask.Status,
) : Parameterized {
    companion object {
        fun from(state: TaskUiState): TaskDetailUiState {
            val task = state.task
            // Only the first reward supplies the reward title and description, while the rewards
            // list takes the first image url of every reward.
            val reward = task.rewards?.firstOrNull()
            // The title falls back to an empty string. The date range joins whichever dates exist:
            // start A and end B give "A - B", only one of them gives just that one, and neither
            // gives "".
            return TaskDetailUiState(
                rewards = task.rewards?.mapNotNull { it.images?.firstOrNull()?.url },
                title = state.title.orEmpty(),
                dateRange = listOfNotNull(task.startDate, task.endDate).joinToString(" - "),
                requirements = task.requirements,
                rewardTitle = reward?.title,
                rewardDesc = reward?.description,
                taskDesc = task.description,
                taskId = task.id,
                status = state.status,
            )
        }
    }
}
