/*
 * Wraps a TaskUiState as a bag item tagged ITEM_WITHOUT_HEADER_TAG.
 */
package com.raldeno.bagslice.models

import com.raldeno.pandakit.taskbanner.TaskUiState

data class TaskBanner(val taskUiState: TaskUiState) : BagItemUIModel("ITEM_WITHOUT_HEADER_TAG")
