/*
 * Names the tracking suppliers, each paired with its string identifier.
 */
package com.raldeno.pandakit.analytics

enum class TrackingSupplier(val supplier: String) {
    LOCALYTICS("localytics"),
    APPS_FLYER("appsFlyer")
}
