/*
 * Builds a string map with an RFC 3339 clientTimestamp from createdAt, controlType as mode, and
 * the optional fields only when they are not null.
 */
@file:JvmName("ProductTrackingModelKt")

package com.raldeno.farfetchshop.tracker.trackingv2.pdp

import com.raldeno.core.utils.DateUtils

@Suppress("UNUSED")
fun ProductTrackingModel.toMap(): Map<String, Any> {
    val map = mutableMapOf<String, Any>()

    map["clientTimestamp"] = DateUtils.formatToRfc3339(createdAt.time)
    map["mode"] = controlType
    elapsedTimeInScreen?.let {
        // Stored as a decimal string, so 5 becomes "5.0".
        map["elapsedTimeInScreen"] = it.toDouble().toString()
    }
    navigatedFrom?.let {
        map["navigatedFrom"] = it
    }
    navigateAway?.let {
        map["navigateAway"] = it
    }
    return map
}
