/*
 * Home widget predicate that returns true only when the widget is a NewUserZoneWidget.
 */
package com.raldeno.homeslice.analytics

import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.NewUserZoneWidget

internal object NewUserZonePredicate : (HomeWidget) -> Boolean {
    override fun invoke(widget: HomeWidget): Boolean {
        return widget is NewUserZoneWidget
    }
}
