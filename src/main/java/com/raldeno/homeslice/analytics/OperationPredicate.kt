/*
 * Home widget predicate, true exactly for OperationWidget instances and false for every other
 * widget type.
 */
package com.raldeno.homeslice.analytics

import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.OperationWidget

/**
 * Filters for OperationWidget.
 */
internal object OperationPredicate : (HomeWidget) -> Boolean {
    override fun invoke(widget: HomeWidget): Boolean {
        return widget is OperationWidget
    }
}
