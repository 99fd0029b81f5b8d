/*
 * Copies the combined loading flag into tooltip visibility and, only when that flag is false,
 * shows the tooltip matching the emitted kind.
 */
package com.raldeno.homeslice.fragments

import com.raldeno.homeslice.R
import com.raldeno.homeslice.viewmodels.HomeTooltip
import kotlinx.coroutines.flow.FlowCollector

/** Collects the loading/tooltip state and decides whether to show a specific tooltip. */
internal class TooltipCollector(private val fragment: HomeFragment) :
    FlowCollector<Pair<Boolean, HomeTooltip?>> {

    override suspend fun emit(value: Pair<Boolean, HomeTooltip?>) {
        val (visible, tooltip) = value
        fragment.homeViewModel.tooltipVisibility.value = visible

        // While refreshing with an empty adapter, no tooltip is shown; a later false emission
        // shows it.
        if (visible) return

        // A null or any other tooltip kind shows nothing.
        when (tooltip) {
            HomeTooltip.SKIN ->
                fragment.showStarEntranceTip(R.string.pandakit_star_tooltip)
            HomeTooltip.DAILY_GREETING ->
                fragment.showStarEntranceTip(R.string.pandakit_star_reskin_homepage_tooltip2)
            HomeTooltip.VISUAL_SEARCH ->
                fragment.showVisualSearchTip()
            else -> {}
        }
    }
}
