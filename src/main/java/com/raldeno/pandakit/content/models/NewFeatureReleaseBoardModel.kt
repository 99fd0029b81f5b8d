/*
 * Wraps the raw content map of the new-feature release board and reads its two dates through the
 * shared dateTime helper. An unreadable date counts as missing, so the board stays available on
 * that side. For example, a startTime yesterday and no endTime make isAvailable true.
 */
package com.raldeno.pandakit.content.models

import com.raldeno.appservice.content.BWCustomizable
import com.raldeno.appservice.content.RawJsonAdapter
import com.raldeno.pandakit.content.models.InAppNotificationModel.Companion.dateTime
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

/** The release board of new features, available between [startTime] and [endTime]. */
@JsonClass(generateAdapter = true)
class NewFeatureReleaseBoardModel(val raw: Map<String, Any?>) : BWCustomizable {
    /**
     * This is read from raw on every access, so each call parses the date again.
     */
    val startTime: DateTime? get() = raw.dateTime("startTime")
    val endTime: DateTime? get() = raw.dateTime("endTime")

    /** A missing bound leaves that side open. */
    fun isAvailable(now: DateTime = DateTime.now()): Boolean =
        startTime?.isAfter(now) != true && endTime?.isBefore(now) != true
}

/**
 * Gives RawJsonAdapter the constructor from a map and the raw getter, so the board moves between
 * JSON and its map.
 */
class NewFeatureReleaseBoardModelJsonAdapter(moshi: Moshi) :
    RawJsonAdapter<NewFeatureReleaseBoardModel>(moshi, ::NewFeatureReleaseBoardModel, NewFeatureReleaseBoardModel::raw)
