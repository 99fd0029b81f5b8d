/*
 * Callbacks a task center screen implements for taps on a touch point, on a task item and on a
 * task's action.
 */
package com.raldeno.loyaltyslice.adapters.taskcenter

import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTaskModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTouchPointModel

interface TaskCenterTaskAction {
    fun onTouchPointClick(touchPointModel: TaskCenterTouchPointModel)

    fun onTaskItemClick(taskModel: TaskCenterTaskModel)

    fun onTaskActionClick(taskModel: TaskCenterTaskModel)
}
