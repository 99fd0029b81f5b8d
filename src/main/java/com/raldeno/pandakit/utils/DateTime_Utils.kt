package com.raldeno.pandakit.utils

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/** This time cut down to the whole second and written with [pattern], e.g. "yyyy-MM-dd'T'HH:mm:ss". */
fun DateTime.floorFormatLabel(pattern: String): String = millisOfSecond().roundFloorCopy().toString(pattern)

/** A play time of [millis] written "mm:ss", minutes counting past 59 instead of adding hours. */
fun getTimeLabelWithoutHour(millis: Long): String {
    val seconds = millis.coerceAtLeast(0L) / 1000
    return "%02d:%02d".format(seconds / 60, seconds % 60)
}

/** Whether both times fall on the same calendar day in [timeZone]. */
fun DateTime.isInSameDay(other: DateTime?, timeZone: DateTimeZone = DateTimeZone.getDefault()): Boolean =
    other != null && withZone(timeZone).toLocalDate() == other.withZone(timeZone).toLocalDate()
