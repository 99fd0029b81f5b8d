/*
 * Tags task banner opens and claims as omni page actions. Every action from the single aspect
 * instance carries the same random view id, chosen when that instance is built.
 */
package com.raldeno.pandakit.analytics

import com.raldeno.appservice.taskcenter.models.Task
import com.raldeno.pandakit.taskbanner.TaskUiState
import java.util.UUID
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect

/** Task banner opens and claims, as omni page actions. */
@Aspect
class TaskBannerAspect {
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: TaskBannerAspect? = null

        @JvmStatic
        fun aspectOf(): TaskBannerAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.pandakit.analytics.TaskBannerAspect", `ajc$initFailureCause`)
        }

        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = TaskBannerAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * The id is created once per instance, so all banner actions from the one companion-held
     * instance are grouped under it.
     */
    private val uniqueViewId = UUID.randomUUID().toString()

    /**
     * tagOmniPageAction drops a null value. The extra pairs come last, so one named tid,
     * uniqueViewId or val would replace the base entry.
     */
    private fun tagAction(action: String, value: String? = null, vararg extra: Pair<String, Any?>) =
        tagOmniPageAction(mapOf("tid" to action, "uniqueViewId" to uniqueViewId, "val" to value, *extra))

    fun trackTaskOpened(task: TaskUiState) = tagAction("task_banner_open", "${task.taskId}")

    /**
     * hasError is the inverse of isSuccess, so a successful claim sends hasError = false.
     */
    fun trackTaskClaim(task: Task, isSuccess: Boolean) = tagAction("task_banner_claim", "${task.id}", "hasError" to !isSuccess)
}
