/*
 * Pairs the loading flag with the current tooltip for the combined flow.
 */
package com.raldeno.homeslice.fragments

import com.raldeno.homeslice.viewmodels.HomeTooltip

internal suspend fun invokeTooltipState(
    visible: Boolean,
    tooltip: HomeTooltip?,
): Pair<Boolean, HomeTooltip?> = visible to tooltip
