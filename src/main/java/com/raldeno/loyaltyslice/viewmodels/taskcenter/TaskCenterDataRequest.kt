/*
 * Maps each Event<Unit> trigger to a LiveData that loads the next task page through
 * loadTaskCenterData, passing shared refs so each page builds on the UI model and items the
 * previous load left.
 */
package com.raldeno.loyaltyslice.viewmodels.taskcenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterItemModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterStaticInfoModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTouchPointModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterUIModel

import kotlin.jvm.internal.Ref

internal class TaskCenterDataRequest(
    private val viewModel: TaskCenterViewModel,
    private val uiModelRef: Ref.ObjectRef<TaskCenterUIModel>,
    private val staticInfo: TaskCenterStaticInfoModel?,
    private val itemsRef: Ref.ObjectRef<List<TaskCenterItemModel>?>,
    private val touchPoints: List<TaskCenterTouchPointModel>?
) : (Event<Unit>) -> LiveData<Result<TaskCenterUIModel>> {

    /**
     * The builder block runs only once the LiveData is observed, but rewardsPopupShown is set to
     * true as soon as it is created; the loader's finally step sets it back to false.
     */
    override fun invoke(event: Event<Unit>) = liveData<Result<TaskCenterUIModel>> {
        loadTaskCenterData(
            viewModel,
            uiModelRef,
            staticInfo,
            itemsRef,
            touchPoints
        )
    }.also {
        viewModel.rewardsPopupShown = true
    }
}
