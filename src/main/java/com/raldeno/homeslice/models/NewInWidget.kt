package com.raldeno.homeslice.models

import com.raldeno.appservice.models.GenderType

/**
 * NewInUiState takes its title from here, defaulting to empty, and its indicator state.
 */
data class NewInWidget(
    override val title: String?,
    val gender: GenderType?
) : HomeWidget(), DraggableIndicatorProvider
