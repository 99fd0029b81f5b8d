/*
 * Collects what the task center needs from three sources: static content from the content service,
 * paged task groups and task claims through TaskRepository, and the reward count and reward claims
 * through TaskCenterService. It holds no state, so each call reaches its source directly.
 */
package com.raldeno.loyaltyslice.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.appservice.models.Page
import com.raldeno.appservice.taskcenter.models.TaskGroup
import com.raldeno.loyaltyslice.models.taskcenter.BWTaskCenter
import com.raldeno.pandakit.repos.GamificationChannel
import com.raldeno.pandakit.repos.TaskRepository

/** The task center's content and tasks, and the claims made from it. */
class TaskCenterRepository(
    private val taskRepository: TaskRepository = TaskRepository(),
    private val service: TaskCenterService = ApiClient.retrofit.create(TaskCenterService::class.java),
    private val contentService: ContentService = ApiClient.retrofit.create(ContentService::class.java),
) {
    /**
     * Skips components that don't convert and takes the first one that does; null when the page is
     * missing or nothing converts.
     */
    suspend fun fetchStaticInfo(): BWTaskCenter? =
        contentService.searchContents(codes = TASK_CENTER_CODE, contentTypeCode = ContentType.VIEWS)
            .pageToComponents(TASK_CENTER_CODE)
            ?.firstNotNullOfOrNull { it.convert<BWTaskCenter>() }

    /**
     * Pages are numbered from 1, the default.
     */
    suspend fun fetchTaskGroup(page: Int = 1, channel: GamificationChannel): Page<TaskGroup> =
        taskRepository.fetchTaskGroup(page = page, channel = channel)

    /**
     * Uses the service's default status, CLAIMABLE.
     */
    suspend fun fetchRewardsCount(): Int = service.fetchRewardsCount()

    suspend fun claimTask(userTaskId: String, taskId: String, channel: GamificationChannel) =
        taskRepository.claimTask(userTaskId, taskId, channel)

    /**
     * A null rewardSource leaves the source query parameter out of the request.
     */
    suspend fun claimReward(userTaskId: String, rewardId: String, rewardSource: String?) =
        service.claimReward(userTaskId, rewardId, rewardSource)

    private companion object {
        const val TASK_CENTER_CODE = "taskcenter"
    }
}
