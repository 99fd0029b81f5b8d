/*
 * Fetches and claims gamification tasks; every call sends the channel's value string rather than
 * the channel itself.
 */
package com.raldeno.pandakit.repos

import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.models.Page
import com.raldeno.appservice.taskcenter.TaskService
import com.raldeno.appservice.taskcenter.models.TaskGroup

/** The user's gamification tasks, per channel. */
class TaskRepository(private val service: TaskService = ApiClient.retrofit.create(TaskService::class.java)) {

    /**
     * Pages count from 1 by default. The channel comes last, so callers that keep the paging
     * defaults pass it by name.
     */
    suspend fun fetchTaskGroup(page: Int = 1, pageSize: Int = 20, channel: GamificationChannel): Page<TaskGroup> =
        service.fetchTaskGroups(channel.value, page, pageSize)

    suspend fun claimTask(userTaskId: String, taskId: String, channel: GamificationChannel) =
        service.claimTask(userTaskId, taskId, channel.value)
}
