/*
 * Holds a push notification payload whose JSON keys, such as msg_id and n_extras, map to these
 * fields, every one of them nullable.
 */
package com.raldeno.farfetchshop.push

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HuaweiNotificationData(
    @Json(name = "msg_id") val msgId: String?,
    @Json(name = "n_content") val content: String?,
    @Json(name = "n_extras") val extras: NotificationExtras?,
    @Json(name = "n_title") val title: String?,
    @Json(name = "rom_type") val romType: Byte?,
)
