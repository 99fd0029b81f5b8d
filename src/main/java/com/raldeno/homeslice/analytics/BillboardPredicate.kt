/*
 * Matches home widgets that are BillboardWidget instances and rejects every other widget type.
 */
package com.raldeno.homeslice.analytics

import com.raldeno.homeslice.models.BillboardWidget
import com.raldeno.homeslice.models.HomeWidget

/**
 * Filters for BillboardWidget.
 */
internal object BillboardPredicate : (HomeWidget) -> Boolean {
    override fun invoke(widget: HomeWidget): Boolean {
        return widget is BillboardWidget
    }
}
