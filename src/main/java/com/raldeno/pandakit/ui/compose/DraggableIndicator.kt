package com.raldeno.pandakit.ui.compose

import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.draggable.DraggableIndicatorUiState
import com.raldeno.pandakit.R

/** The "pull to view more" texts: the one shown while pulling, then the one shown once released. */
fun defaultIndicatorText(): Pair<String, String> =
    localizedString(R.string.pandakit_homepage_pull_to_view_pull) to
        localizedString(R.string.pandakit_homepage_pull_to_view_release)

fun generateIndicatorUiState(startText: String, endText: String, indicatorHeight: Float = 200f) =
    DraggableIndicatorUiState(dragMessage = startText, releaseMessage = endText, indicatorHeight = indicatorHeight)
