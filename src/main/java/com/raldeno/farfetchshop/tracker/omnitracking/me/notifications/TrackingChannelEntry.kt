/*
 * A single preference toggle; isEnabled is var so updates edit entries in place.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.notifications

data class TrackingChannelEntry(
    val channel: String?,
    val topic: String,
    var isEnabled: Boolean
)
