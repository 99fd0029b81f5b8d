package com.raldeno.loyaltyslice.viewmodels.taskcenter

import androidx.lifecycle.LiveDataScope
import com.raldeno.appkit.common.Result
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterUIModel
import kotlinx.coroutines.coroutineScope

/**
 * Loads the task center data within a coroutine scope.
 *
 * This function emits the loading state, resets the task center result,
 * then collects the task center data in a new coroutine scope.
 *
 * @param model The TaskCenterViewModel instance.
 */
internal suspend fun LiveDataScope<Result<TaskCenterUIModel>>.runWithScope(model: TaskCenterViewModel) {
    // Loading is emitted before any fetch starts, so observers see it first.
    emit(Result.Loading(null))
    model.taskCenterResult = null

    // coroutineScope returns only after the async fetches started inside it finish, and a failure
    // in one cancels the others.
    coroutineScope {
        collectTaskCenterData(model, this@runWithScope)
    }
}
