/*
 * Accepts a brand contents list only when it is non-empty and differs, by list equality, from the
 * state's current items.
 */
package com.raldeno.homeslice.analytics

import com.raldeno.homeslice.models.NewInItemUiState
import com.raldeno.homeslice.models.NewInUiState

internal class BrandContentsPredicate(private val state: NewInUiState) : (List<NewInItemUiState>) -> Boolean {
    override fun invoke(items: List<NewInItemUiState>): Boolean {
        return items.isNotEmpty() && items != state.items
    }
}
