/*
 * Merges the task center content, the claimable reward count and one page of task groups into a
 * single flat list model with its paging state. Either part of ConvertData may be null, so it can
 * be called before everything has loaded.
 */
package com.raldeno.loyaltyslice.viewmodels.taskcenter

import com.raldeno.appservice.models.Page
import com.raldeno.appservice.taskcenter.models.TaskGroup
import com.raldeno.loyaltyslice.models.taskcenter.BWTaskCenter
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterItemModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterStaticInfoModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTaskModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTitleModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTouchPointModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterUIModel

/** Builds the task center list: the header, then each group's title and tasks, then the touch points. */
internal object TaskCenterModelConverter {

    data class ConvertData(val rewardsCount: Int?, val taskGroups: Page<TaskGroup>?)

    fun convert(staticInfo: BWTaskCenter, data: ConvertData): TaskCenterUIModel {
        /**
         * The header is always first, even with no reward count or no groups.
         */
        val items = mutableListOf<TaskCenterItemModel>(TaskCenterStaticInfoModel(staticInfo, data.rewardsCount))
        data.taskGroups?.entries?.forEach { group ->
            val tasks = group.tasks.orEmpty()
            // Each group with no tasks still gets a title. The title carries its tasks' ids as a
            // set, so repeated ids appear once.
            items += TaskCenterTitleModel(group.title, group.description.orEmpty(), tasks.map { it.id }.toSet())
            tasks.mapTo(items) { TaskCenterTaskModel(it) }
        }
        staticInfo.touchPoints?.mapTo(items) {
            TaskCenterTouchPointModel(it.title.orEmpty(), it.media?.assets?.firstOrNull()?.url, it.link)
        }
        /**
         * With no page the model reports page 1 and marks it as the last page.
         */
        return TaskCenterUIModel(data.taskGroups?.number ?: 1, items, data.taskGroups?.isLastPage ?: true)
    }
}
