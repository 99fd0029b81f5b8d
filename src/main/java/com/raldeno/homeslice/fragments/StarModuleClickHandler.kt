/*
 * Forwards star-module clicks to the home fragment's onStarModuleClick with the same arguments in
 * the same order, acting as a five-argument callback. A null starId or title is passed on as it
 * is.
 */
package com.raldeno.homeslice.fragments

import com.raldeno.homeslice.models.StarUiState
import com.raldeno.homeslice.viewmodels.StarClickType

class StarModuleClickHandler(private val fragment: HomeFragment) : (Int, String?, String?, StarClickType, StarUiState) -> Unit {
    fun onStarModuleClick(
        widgetIdx: Int,
        starId: String?,
        title: String?,
        starClickType: StarClickType,
        starUiState: StarUiState
    ) {
        fragment.onStarModuleClick(
            widgetIdx,
            starId,
            title,
            starClickType,
            starUiState
        )
    }

    override operator fun invoke(
        widgetIdx: Int,
        starId: String?,
        title: String?,
        starClickType: StarClickType,
        starUiState: StarUiState
    ) {
        onStarModuleClick(widgetIdx, starId, title, starClickType, starUiState)
    }
}
