/*
 * Click predicate for star modules: true for any StarWidget, whatever its key.
 */
package com.raldeno.homeslice.analytics

import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.StarWidget

internal object StarModuleClickPredicate : (HomeWidget) -> Boolean {
    override fun invoke(widget: HomeWidget): Boolean {
        return widget is StarWidget
    }
}
