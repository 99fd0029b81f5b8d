/*
 * Plain data class of seven flags about a notifications bottom sheet; equality and copy come from
 * all seven.
 */
package com.raldeno.tracking.omnitracking.events.bag.unavailable

data class NotificationsBottomSheetTrackingData(
    val interactedWithCloseButton: Boolean,
    val pressedCTA: Boolean,
    val interactedWithPushSwitch: Boolean,
    val togglePush: Boolean,
    val interactedWithEmailSwitch: Boolean,
    val toggleEmail: Boolean,
    val requestedSystemSettings: Boolean
)
