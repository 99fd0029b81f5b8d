/*
 * Wraps the "payloads" JSON object, mapping each key to a parsed NotificationItem.
 */
package com.raldeno.domainmodels.notifications

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

data class NotificationPayloads(
    @JvmField
    @SerializedName("payloads") val notificationPayloads: Map<String, NotificationItem>? = null
)
