/*
 * A placement block that, when invoked inside a PlacementScope, places its one stored Placeable at
 * the origin (0, 0).
 */
package com.raldeno.productslice.ui.compose

import androidx.compose.ui.layout.Placeable

class MainProductInfoSecondaryPromoPlacement(
    private val placeable: Placeable
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        placePlaceable(scope)
    }

    private fun placePlaceable(scope: Placeable.PlacementScope) {
        // place is a PlacementScope member, so it can only be called within this scope.
        with(scope) {
            placeable.place(0, 0)
        }
    }
}
