/*
 * Supplies default pull-to-view indicator state with localized drag and release messages.
 */
package com.raldeno.homeslice.models

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.draggable.DraggableIndicatorUiState
import com.raldeno.homeslice.R

interface DraggableIndicatorProvider {

    /**
     * indicatorHeight.value passes the raw dp number, so the default 200.dp becomes 200f, not a
     * pixel count.
     */
    fun indicatorUiState(indicatorHeight: Dp = 200.dp) =
        DraggableIndicatorUiState(
            dragMessage = localizedString(R.string.pandakit_homepage_pull_to_view_pull),
            releaseMessage = localizedString(R.string.pandakit_homepage_pull_to_view_release),
            indicatorHeight = indicatorHeight.value
        )
}
