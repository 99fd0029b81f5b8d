/*
 * Click callbacks for task banners; onBannerClicked does nothing unless an implementer overrides
 * it.
 */
package com.raldeno.pandakit.taskbanner

import com.raldeno.pandakit.repos.GamificationChannel

internal interface TaskBannerActions {
    fun onTaskClicked(taskUiState: TaskUiState, channel: GamificationChannel)
    fun openTaskDetail(taskUiState: TaskUiState)
    fun onBannerClicked(bannerUiState: BannerUiState) {}
}
