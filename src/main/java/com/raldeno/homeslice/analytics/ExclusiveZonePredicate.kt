/*
 * Home widget predicate that returns true only for ExclusiveZoneUiState instances and false
 * otherwise.
 */
package com.raldeno.homeslice.analytics

import com.raldeno.homeslice.models.ExclusiveZoneUiState
import com.raldeno.homeslice.models.HomeWidget

internal object ExclusiveZonePredicate : (HomeWidget) -> Boolean {
    override fun invoke(widget: HomeWidget): Boolean {
        return widget is ExclusiveZoneUiState
    }
}
