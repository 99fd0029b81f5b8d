/*
 * A singleton (TaskUiState) -> Unit callback whose private handler ignores the task state it
 * receives.
 */
package com.raldeno.productslice.ui.compose

import com.raldeno.pandakit.taskbanner.TaskUiState

object MainProductInfoPreviewWithTipTaskClick : (TaskUiState) -> Unit {
    override fun invoke(p1: TaskUiState) {
        onTaskClick(p1)
    }

    private fun onTaskClick(p1: TaskUiState) = Unit
}
