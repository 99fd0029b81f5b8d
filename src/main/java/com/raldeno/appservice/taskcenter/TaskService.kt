/*
 * Retrofit endpoints of the gamification task center for the signed-in user: paged task groups and
 * claiming a task.
 */
package com.raldeno.appservice.taskcenter

import com.raldeno.appservice.models.Page
import com.raldeno.appservice.taskcenter.models.TaskGroup
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TaskService {
    /** The signed-in user's task groups shown on the channel given by [tags]. */
    @GET("v1/gamification/users/me/task-groups")
    suspend fun fetchTaskGroups(
        @Query("tags") tags: String,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 20,
    ): Page<TaskGroup>

    /**
     * The path takes the UserTask id, while taskId is the id of the Task it holds.
     */
    @POST("v1/gamification/users/me/tasks/{userTaskId}/claim")
    suspend fun claimTask(
        @Path("userTaskId") userTaskId: String,
        @Query("taskId") taskId: String,
        @Query("channel") channel: String,
    )
}
