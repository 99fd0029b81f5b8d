/*
 * Home widget predicate that returns true only for POSWidget instances.
 */
package com.raldeno.homeslice.analytics

import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.POSWidget

internal object PosPredicate : (HomeWidget) -> Boolean {
    override fun invoke(widget: HomeWidget): Boolean {
        return widget is POSWidget
    }
}
