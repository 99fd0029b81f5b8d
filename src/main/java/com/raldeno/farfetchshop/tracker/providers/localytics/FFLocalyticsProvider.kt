package com.raldeno.farfetchshop.tracker.providers.localytics

import com.raldeno.core.tracking_v2.TrackingModel
import com.raldeno.core.utils.DateUtils
import com.raldeno.farfetchshop.tracker.providers.localytics.LocalyticsAttributesKeys.ACTION_START_TIME
import com.raldeno.farfetchshop.tracker.providers.localytics.LocalyticsAttributesKeys.ELAPSED_TIME_SCREEN
import com.raldeno.farfetchshop.tracker.providers.localytics.LocalyticsAttributesKeys.NAVIGATE_AWAY
import com.raldeno.farfetchshop.tracker.providers.localytics.LocalyticsAttributesKeys.NAVIGATE_FROM

/**
 * Writes the model's timing and navigation fields into the attribute map and returns the same map,
 * so calls can chain. A missing value becomes "n/a", so all four keys are always present.
 */
private fun MutableMap<String, String>.merge(
    model: TrackingModel
): MutableMap<String, String> {
    this[ACTION_START_TIME] = DateUtils.formatToRfc3339(model.createdAt.time)
    this[ELAPSED_TIME_SCREEN] = model.elapsedTimeInScreen?.toString() ?: "n/a"
    this[NAVIGATE_FROM] = model.navigateFrom ?: "n/a"
    this[NAVIGATE_AWAY] = model.navigateAway ?: "n/a"
    return this
}

private fun MutableMap<String, String>.mergeAction(
    actionTime: Long
): MutableMap<String, String> {
    // Writes the raw number, not RFC 3339 text as merge does. It overwrites that key if merge ran
    // first.
    this[ACTION_START_TIME] = actionTime.toString()
    return this
}
