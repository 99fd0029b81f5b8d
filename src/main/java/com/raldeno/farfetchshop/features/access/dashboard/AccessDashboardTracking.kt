/*
 * Click-tracking helpers for the access dashboard. Each public function picks a dispatch event and
 * an optional action area. The shared trackAction builds one attribute map and sends it to every
 * tracking provider that implements the dashboard events.
 */
package com.raldeno.farfetchshop.features.access.dashboard

import com.raldeno.farfetchshop.tracker.omnitracking.access.AccessDashboardDispatcher
import com.raldeno.farfetchshop.tracker.trackingv2.access.AccessDashboardTrackingEvents
import com.raldeno.tracking.FFTracker
import com.raldeno.tracking.constants.FFTrackerActionsAttributes

/** Sends a dashboard action, with the action area and the view's id, to every provider that listens. */
private fun AccessDashboardDispatcher.trackAction(
    actionArea: String?,
    send: AccessDashboardTrackingEvents.(FFTrackerActionsAttributes) -> Unit
) {
    // Keys are added only when present: with tabName "Rewards" and no model, the map holds just
    // actionArea.
    val attributes = FFTrackerActionsAttributes(
        listOfNotNull(actionArea?.let { "actionArea" to it }, model?.let { "uniqueViewId" to it.uniqueViewId }).toMap()
    )
    // Providers that do not implement the dashboard events are skipped.
    FFTracker.trackingProviders.forEach { (it as? AccessDashboardTrackingEvents)?.send(attributes) }
}

fun AccessDashboardDispatcher.trackTabClick(tabName: String) =
    trackAction(tabName) { dispatchAccessDashboardTabClick(it) }

fun AccessDashboardDispatcher.trackSupportLinkClick(linkName: String) =
    trackAction(linkName) { dispatchAccessDashboardSupportLinkClick(it) }

fun AccessDashboardDispatcher.trackSeeMoreRewardsClick() =
    trackAction(null) { dispatchAccessDashboardSeeMoreRewardsClick(it) }

fun AccessDashboardDispatcher.trackShopNewInClick() =
    trackAction(null) { dispatchAccessDashboardShopNewInClick(it) }
