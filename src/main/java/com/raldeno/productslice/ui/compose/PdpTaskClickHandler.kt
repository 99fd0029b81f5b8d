package com.raldeno.productslice.ui.compose

import com.raldeno.pandakit.repos.GamificationChannel
import com.raldeno.pandakit.taskbanner.TaskAndEngagementViewModel
import com.raldeno.pandakit.taskbanner.TaskUiState

/**
 * Forwards a clicked task to the view model on the PDP channel.
 */
internal class PdpTaskClickHandler(
    private val taskViewModel: TaskAndEngagementViewModel,
) : Function1<TaskUiState, Unit> {
    override fun invoke(p1: TaskUiState) {
        onTaskClicked(p1)
    }

    private fun onTaskClicked(state: TaskUiState) {
        // The channel is always PDP, so every task click from this screen is attributed to the
        // product page.
        taskViewModel.onTaskClicked(state, GamificationChannel.PDP)
    }
}
