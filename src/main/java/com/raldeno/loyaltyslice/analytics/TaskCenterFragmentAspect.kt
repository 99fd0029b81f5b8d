/*
 * Sends task center events as omni page actions that share one uniqueViewId. The companion makes
 * the single instance when the class loads. aspectOf returns that instance or throws
 * NoAspectBoundException with the error that stopped its creation. Most tagging methods send an
 * action id with the task id as the value.
 */
package com.raldeno.loyaltyslice.analytics

import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTaskModel
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagOmniPageAction
import java.util.UUID
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect

/** Task center clicks and claims, sent as omni page actions of one task center visit. */
@Aspect
class TaskCenterFragmentAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: TaskCenterFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): TaskCenterFragmentAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.loyaltyslice.analytics.TaskCenterFragmentAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            // A constructor that throws leaves the instance null and keeps its error here for
            // aspectOf to report.
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = TaskCenterFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * Created along with the single instance, so every action this instance tags carries the same
     * id.
     */
    private val uniqueViewId = UUID.randomUUID().toString()

    /**
     * Builds a map with tid for the action, uniqueViewId, and val for the value (null when not
     * given), plus any extra pairs. onRewardClaimed, for example, adds requirements, hasError and
     * errorMessage.
     */
    private fun tagAction(action: Any, value: String? = null, vararg extra: Pair<String, Any?>) =
        tagOmniPageAction(mapOf("tid" to action, "uniqueViewId" to uniqueViewId, "val" to value, *extra))

    fun onTaskDetailClick(task: TaskCenterTaskModel) = tagAction("task_detail_click", "${task.taskId}")

    fun onFinishedTaskClick(task: TaskCenterTaskModel) = tagAction("finished_task_click", "${task.taskId}")

    fun onClaimCanceled(task: TaskCenterTaskModel) = tagAction("claim_cancel", "${task.taskId}")

    fun onClaimConfirmed(task: TaskCenterTaskModel) = tagAction("claim_confirm", "${task.taskId}")

    fun onTaskClaimed(task: TaskCenterTaskModel) = tagAction("task_claimed", "${task.taskId}")

    fun onRewardClaimed(rewardTitle: String?, requirementTitles: List<String>?, errorMsg: String?) = tagAction(
        OmniPageActions.COUPON_CLAIM_CLICK.tid,
        rewardTitle,
        "requirements" to requirementTitles?.joinToString(","),
        "hasError" to (errorMsg != null),
        "errorMessage" to errorMsg
    )

    fun onTCButtonClick() = tagAction("terms_and_conditions_click")
}
