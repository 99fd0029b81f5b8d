/*
 * Home widget predicate that returns true only when the widget is a StylistWidget.
 */
package com.raldeno.homeslice.analytics

import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.StylistWidget

internal object StylistPredicate : (HomeWidget) -> Boolean {
    override fun invoke(widget: HomeWidget): Boolean {
        return widget is StylistWidget
    }
}
