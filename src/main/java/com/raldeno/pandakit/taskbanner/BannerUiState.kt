package com.raldeno.pandakit.taskbanner

/** A banner of the task and engagement row: a task or an engagement banner. */
interface BannerUiState {
    val title: String?
    val subTitle: String?
    val bannerId: String?
}
