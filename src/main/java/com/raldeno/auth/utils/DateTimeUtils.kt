package com.raldeno.auth.utils

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Converts an string to [Date]. The [String] could contain a time zone identification.
 * Ex.: `Thu, 09 Sep 2021 16:08:52 GMT+01:00`
 * @return The [String] converted to [Date] or `null` if the [String] does not matched with the pattern.
 */
fun String.toDate(): Date? {
    // Only "+" offsets are matched; otherwise GMT is used and a trailing " GMT" is stripped before
    // parsing.
    val timeZoneRegex = Regex("GMT\\+(\\d+):(\\d+)")
    val timeZone = timeZoneRegex.find(this)?.value ?: "GMT"
    val dateString = this.removeSuffix(" $timeZone")

    // Day and month names must match the device locale; non-lenient, so "32 Sep" fails instead of
    // rolling over.
    val sdf: DateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Locale.getDefault())
    sdf.isLenient = false
    sdf.timeZone = TimeZone.getTimeZone(timeZone)

    return try {
        sdf.parse(dateString)
    } catch (e: ParseException) {
        e.printStackTrace()

        null
    }
}

/**
 * Parses the [startIndex]..[endIndex] slice of a server date header with [pattern] in [timeZone];
 * falls back to the device clock when the header is missing or malformed.
 */
fun getTime(timeZone: String, pattern: String, startIndex: Int, endIndex: Int, header: String?): Long {
    val sdf = SimpleDateFormat(pattern, Locale.US)
    sdf.timeZone = TimeZone.getTimeZone(timeZone)
    return try {
        header?.substring(startIndex, endIndex)?.let(sdf::parse)?.time ?: System.currentTimeMillis()
    } catch (e: Exception) {
        System.currentTimeMillis()
    }
}
