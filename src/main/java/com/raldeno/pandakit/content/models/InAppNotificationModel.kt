package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.RawJsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

/** A notification published as content, shown between [startTime] and [endTime] at most [showLimit] times. */
@JsonClass(generateAdapter = true)
class InAppNotificationModel(val raw: Map<String, Any?>) : BWCustomizable {
    val id: String get() = raw["id"]?.toString().orEmpty()
    val showLimit: Int? get() = (raw["showLimit"] as? Number)?.toInt() ?: (raw["showLimit"] as? String)?.toIntOrNull()
    val startTime: DateTime? get() = raw.dateTime("startTime")
    val endTime: DateTime? get() = raw.dateTime("endTime")

    internal companion object {
        /** Reads an ISO-8601 content date; null when absent or unreadable. */
        fun Map<String, Any?>.dateTime(key: String): DateTime? =
            (this[key] as? String)?.let { runCatching { DateTime(it) }.getOrNull() }
    }
}

class InAppNotificationModelJsonAdapter(moshi: Moshi) :
    RawJsonAdapter<InAppNotificationModel>(moshi, ::InAppNotificationModel, InAppNotificationModel::raw)
