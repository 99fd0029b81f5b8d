/*
 * Declares the fashion radar's callbacks: a tap on a radar item, carrying the gender and an
 * optional product id, and a change of UI state.
 */
package com.raldeno.homeslice.views.fashion

import com.raldeno.appservice.models.GenderType
import com.raldeno.homeslice.models.FashionRadarItem
import com.raldeno.homeslice.models.FashionRadarUiState

interface FashionRadarEvent {

    fun onClickFashionRadarItem(
        item: FashionRadarItem,
        gender: GenderType,
        productId: String? = null
    )

    fun onUiStateChanged(
        uiState: FashionRadarUiState
    )
}
