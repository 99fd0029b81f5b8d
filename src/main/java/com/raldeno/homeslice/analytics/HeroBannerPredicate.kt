/*
 * Home widget predicate that returns true only when the widget is a HeroWidget.
 */
package com.raldeno.homeslice.analytics

import com.raldeno.homeslice.models.HeroWidget
import com.raldeno.homeslice.models.HomeWidget

internal object HeroBannerPredicate : (HomeWidget) -> Boolean {
    override fun invoke(widget: HomeWidget): Boolean {
        return widget is HeroWidget
    }
}
