package com.raldeno.pandakit.uimodel

/** The preview shown above a video's progress bar while it is dragged, [ratio] of the way through. */
data class ThumbnailUiState(
    val label: String,
    val totalTimeLabel: String,
    val ratio: Float,
    val initOffset: Float,
    val timeRangeMaxOffset: Float,
    val isLandScape: Boolean,
    val index: Int,
)
