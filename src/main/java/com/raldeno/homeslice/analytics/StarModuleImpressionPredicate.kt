/*
 * Impression predicate for one star module: it matches a StarWidget only when the key of the
 * StarUiState built from it equals the given key.
 */
package com.raldeno.homeslice.analytics

import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.StarUiState
import com.raldeno.homeslice.models.StarWidget

internal class StarModuleImpressionPredicate(private val key: String) : (HomeWidget) -> Boolean {
    override fun invoke(widget: HomeWidget): Boolean {
        return widget is StarWidget && StarUiState.from(widget).key == key
    }
}
