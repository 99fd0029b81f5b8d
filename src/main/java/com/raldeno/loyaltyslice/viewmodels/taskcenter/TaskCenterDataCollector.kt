package com.raldeno.loyaltyslice.viewmodels.taskcenter

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.switchMap
import com.raldeno.appkit.common.Result
import com.raldeno.appservice.models.Page
import com.raldeno.appservice.taskcenter.models.TaskGroup
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterItemModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterStaticInfoModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTaskModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTitleModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTouchPointModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterUIModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

/**
 * Collects task center data in parallel.
 *
 * This function fetches static info and rewards count in parallel with the task groups,
 * emits the combined UI model and then emits the source switched on the task center live data.
 * It's called by [runWithScope] to load task center data.
 *
 * @param model The TaskCenterViewModel instance.
 * @param scope The live data scope the results are emitted to.
 */
internal suspend fun CoroutineScope.collectTaskCenterData(
    model: TaskCenterViewModel,
    scope: LiveDataScope<Result<TaskCenterUIModel>>
) {
    // Both fetches start before fetchTaskGroups, so all three requests run at the same time.
    val staticInfoResult = async { model.fetchStaticInfo() }
    val rewardsCountResult = async { model.fetchRewardsCount() }

    // Load the task groups while static info and rewards count are fetched in parallel
    val taskGroupsResult = model.fetchTaskGroup()

    // Wait for static info to complete
    val staticInfoData = staticInfoResult.await()
    // Set from the static info response before the separate rewards count fetch has been awaited.
    model.rewardsCountLiveData.value = staticInfoData?.rewardsInfo
    val rewardsCountData = rewardsCountResult.await()
    val staticInfoModel = TaskCenterStaticInfoModel(
        staticInfoData,
        rewardsCountData
    )

    // A second await on a finished Deferred returns the same static info value without fetching
    // again.
    val touchPointsSource = staticInfoResult.await()?.touchPoints
        ?.map {
            TaskCenterTouchPointModel(
                it.title.orEmpty(),
                it.media?.assets?.firstOrNull()?.url,
                it.link
            )
        }

    // Holds the task items gathered so far; totalItemModels appends each page's tasks to it.
    val tasksPoint = Ref.ObjectRef<List<TaskCenterItemModel>?>().apply {
        element = emptyList()
    }
    val taskCenterResult = Ref.ObjectRef<TaskCenterUIModel>()
    taskCenterResult.element = TaskCenterUIModel(
        taskGroupsResult?.number ?: 1,
        totalItemModels(
            staticInfoModel,
            tasksPoint,
            touchPointsSource,
            taskGroupsResult
        ),
        taskGroupsResult?.isLastPage ?: (taskGroupsResult?.let {
            // Used only when isLastPage is null: page 2 of 2 counts as last. With no page at all,
            // the result is treated as last.
            it.number >= it.totalPages
        } ?: true)
    )
    // The first success for this load, built from the page fetched above; later values come from
    // the switched source below.
    scope.emit(Result.Success(taskCenterResult.element))

    model.updateViewState()

    scope.emitSource(
        model.taskCenterLiveData.switchMap(
            TaskCenterDataRequest(model, taskCenterResult, staticInfoModel, tasksPoint, touchPointsSource)
        )
    )
}

/**
 * Creates a flattened list of task center UI items.
 *
 * Combines static info with task groups data, building a complete UI model
 * that includes touch points, group titles, and tasks.
 *
 * @param model The [TaskCenterStaticInfoModel] containing combined static info and rewards count.
 * @param tasksPoint [Ref.ObjectRef] holding the accumulated task items.
 * @param touchPointsSource List of touch points to add after tasks.
 * @param tasksGroupPage Paged task groups data from backend.
 * @return Flattened list of UI models including tasks and touch points.
 */
internal fun totalItemModels(
    model: TaskCenterStaticInfoModel?,
    tasksPoint: Ref.ObjectRef<List<TaskCenterItemModel>?>,
    touchPointsSource: List<TaskCenterTouchPointModel>?,
    tasksGroupPage: Page<TaskGroup>?
): List<TaskCenterItemModel> {
    // The static info model always comes first, then the tasks, then the touch points.
    val totalItems = mutableListOf<TaskCenterItemModel>().apply {
        model?.let { add(it) }
    }

    val tasks: List<TaskCenterItemModel> = tasksGroupPage?.let { page ->
        val modelsList = arrayListOf<TaskCenterItemModel>().apply {
            page.entries
                .map { group ->
                    val modelList = mutableListOf<TaskCenterItemModel>(
                        TaskCenterTitleModel(
                            group.title,
                            group.description ?: "",
                            group.tasks?.map { task -> task.id }?.toSet() ?: setOf()
                        )
                    )
                    // Each group gives its title followed by its tasks. A group with null tasks
                    // gives only its title.
                    modelList.addAll(
                        group.tasks?.map {
                            TaskCenterTaskModel(it)
                        } ?: emptyList()
                    )
                    modelList
                }
                .map {
                    addAll(it)
                }
        }

        listOf(modelsList).flatten()
    } ?: emptyList()
    // Appends this page's items to those already held: 3 earlier items plus 4 new ones gives 7.
    tasksPoint.element = tasksPoint.element.orEmpty() + tasks

    totalItems.addAll(tasksPoint.element.orEmpty())
    touchPointsSource?.let {
        totalItems.addAll(it)
    }

    return totalItems
}
