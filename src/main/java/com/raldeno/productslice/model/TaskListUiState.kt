package com.raldeno.productslice.model

import com.raldeno.pandakit.taskbanner.TaskUiState

/** The user's tasks shown on the product detail page. */
data class TaskListUiState(val tasks: List<TaskUiState>)
