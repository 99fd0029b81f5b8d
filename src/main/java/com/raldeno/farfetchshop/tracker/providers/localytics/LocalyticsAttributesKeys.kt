/*
 * Holds the String keys used in Localytics attribute maps. PAGE_START_TIME and ACTION_START_TIME
 * share the value clientTimestamp, so either writes the same entry.
 */
package com.raldeno.farfetchshop.tracker.providers.localytics

object LocalyticsAttributesKeys {
    const val ELAPSED_TIME_SCREEN = "elapsedTimeInScreen"
    const val NAVIGATE_FROM = "navigatedFrom"
    const val NAVIGATE_AWAY = "navigateAway"
    const val PAGE_START_TIME = "clientTimestamp"
    const val ACTION_START_TIME = "clientTimestamp"
    const val CALLER_SOURCE_ID = "source"
    const val PDP_VALUE = "PDP"
    const val PDP_LABEL = "pdp_designer_label"
}
