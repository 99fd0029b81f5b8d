/*
 * Holds everything the billboard section renders at one moment, including a loading flag next to
 * its item list and a draggable indicator state.
 */
package com.raldeno.homeslice.models

import com.raldeno.appkit.ui.views.draggable.DraggableIndicatorUiState
import com.raldeno.appservice.models.GenderType

data class BillboardUiState(
    val gender: GenderType,
    val title: String,
    val deepLink: String?,
    val indicator: DraggableIndicatorUiState,
    val isLoading: Boolean,
    val items: List<BillboardItem>
)
