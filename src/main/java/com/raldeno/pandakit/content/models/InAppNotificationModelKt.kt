/*
 * Decides whether an in-app notification should appear by checking the per-id count in a
 * KeyValueStore map against the model's showLimit, then checking that the current time lies inside
 * its start and end times.
 */
@file:JvmName("InAppNotificationModelKt")

package com.raldeno.pandakit.content.models

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import org.joda.time.DateTime

private val inAppNotificationDelegate = KeyValueStoreDelegate<Map<String, Int>?>()

var KeyValueStore.inAppNotification: Map<String, Int>? by inAppNotificationDelegate

val InAppNotificationModel.shouldShow: Boolean
    get() {
        // A missing map or missing id counts as zero.
        val count = KeyValueStore.inAppNotification.orEmpty().getOrElse(id) { 0 }
        // A null limit becomes 0, so count < 0 fails and the notification never shows.
        val maxShowCount = showLimit ?: 0
        val fromDate = startTime
        val toDate = endTime
        if (
            count < maxShowCount &&
            fromDate != null &&
            toDate != null
        ) {
            val now = DateTime.now()
            // The range includes both ends; a null start or end time skips this and returns false.
            return now in fromDate..toDate
        }
        return false
    }
