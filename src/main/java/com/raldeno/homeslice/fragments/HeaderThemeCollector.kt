/*
 * Collects header themes from a flow and applies each emitted theme to the home fragment. emit
 * just forwards to onHeaderThemePrepared.
 */
package com.raldeno.homeslice.fragments

import com.raldeno.homeslice.models.HomeHeaderTheme
import kotlinx.coroutines.flow.FlowCollector

class HeaderThemeCollector(private val fragment: HomeFragment) : FlowCollector<HomeHeaderTheme> {
    override suspend fun emit(value: HomeHeaderTheme) {
        onHeaderThemePrepared(value)
    }

    suspend fun onHeaderThemePrepared(theme: HomeHeaderTheme) {
        fragment.applyHeaderTheme(theme)
    }
}
