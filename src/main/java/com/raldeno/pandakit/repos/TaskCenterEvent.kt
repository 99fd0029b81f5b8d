package com.raldeno.pandakit.repos

/** Posted on the event bus when a task of a channel is completed. */
interface TaskCenterEvent {
    fun onTaskCompleted(userTaskId: String, taskId: String, channel: GamificationChannel) {}
}
