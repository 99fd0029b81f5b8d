/*
 * Turns a toggle's new Boolean value into a call to onToggle with the bound title state's id and
 * that value.
 */
package com.raldeno.listingslice.plp.views

import com.raldeno.listingslice.plp.models.BrandTitleUiState

internal class BrandTitleNotifyToggled(
    private val onToggle: (String, Boolean) -> Unit,
    private val state: BrandTitleUiState,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        onToggle(state.id, it)
    }
}
