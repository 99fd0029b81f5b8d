package com.raldeno.loyaltyslice.models.taskcenter

import com.raldeno.appservice.models.Page
import com.raldeno.appservice.taskcenter.models.TaskGroup

/** The task center list as loaded so far: [pageNumber] is the last task page fetched. */
data class TaskCenterUIModel(
    val pageNumber: Int,
    val items: List<TaskCenterItemModel>,
    val isLastPage: Boolean,
) {
    fun currentPage(): Int = pageNumber

    /** True when the list holds no task. */
    fun isEmpty(): Boolean = items.none { it is TaskCenterTaskModel }

    fun hasContent(): Boolean = !isEmpty()

    fun items(): List<TaskCenterItemModel> = items

    /** True while pages are left to load. */
    fun shouldRefresh(): Boolean = !isLastPage

    /** This model after [page] is loaded, with [items] as the whole list. */
    fun appendPage(page: Page<TaskGroup>, items: List<TaskCenterItemModel>): TaskCenterUIModel =
        TaskCenterUIModel(page.number, items, page.isLastPage)
}
