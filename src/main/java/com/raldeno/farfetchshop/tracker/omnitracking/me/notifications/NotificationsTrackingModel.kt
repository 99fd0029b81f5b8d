/*
 * Page tracking model holding the preference entries gathered before dispatch; starts empty.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.me.notifications

import com.raldeno.core.tracking_v2.TrackingModel

class NotificationsTrackingModel(
    val communicationPreferences: MutableList<TrackingChannelEntry> = mutableListOf()
) : TrackingModel()
