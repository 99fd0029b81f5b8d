package com.raldeno.loyaltyslice.viewmodels.taskcenter

import androidx.lifecycle.LiveDataScope

import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterItemModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterStaticInfoModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTouchPointModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterUIModel
import com.raldeno.pandakit.repos.GamificationChannel

import kotlinx.coroutines.coroutineScope

import kotlin.jvm.internal.Ref

// Fetches the next task page, merges it into the UI model and emits it; failures are posted as error events.
internal suspend fun LiveDataScope<Result<TaskCenterUIModel>>.loadTaskCenterData(
    viewModel: TaskCenterViewModel,
    uiModelRef: Ref.ObjectRef<TaskCenterUIModel>,
    staticInfo: TaskCenterStaticInfoModel?,
    itemsRef: Ref.ObjectRef<List<TaskCenterItemModel>?>,
    touchPoints: List<TaskCenterTouchPointModel>?
) {
    try {
        // Requests the page after the current one, e.g. current page 2 fetches page 3.
        val page = viewModel.taskCenterRepository.fetchTaskGroup(
            page = uiModelRef.element.currentPage() + 1,
            channel = GamificationChannel.TASK_CENTER
        )
        // Stored back into the shared ref before emitting, so the next request continues from the
        // merged model.
        uiModelRef.element = uiModelRef.element.appendPage(
            page,
            totalItemModels(staticInfo, itemsRef, touchPoints, page)
        )
        emit(Result.Success(uiModelRef.element))

        viewModel.updateErrorVisibility()
    } catch (e: Exception) {
        // Failures are never emitted here; they go to errorEvent, with an empty message if none.
        viewModel.errorEvent.postValue(
            Event(
                Result.Failure(
                    e.localizedMessage.orEmpty(),
                    e
                )
            )
        )
    } finally {
        // Runs after success and failure alike.
        viewModel.rewardsPopupShown = false
    }
}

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
