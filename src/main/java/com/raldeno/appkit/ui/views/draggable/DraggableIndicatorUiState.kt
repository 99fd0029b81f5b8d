package com.raldeno.appkit.ui.views.draggable

/**
 * The "pull to view more" indicator at the end of a draggable row: [dragMessage] while pulling,
 * [releaseMessage] once pulled far enough, drawn [indicatorHeight] dp high.
 */
data class DraggableIndicatorUiState(
    val dragMessage: String,
    val releaseMessage: String,
    val indicatorHeight: Float = 200f,
)
