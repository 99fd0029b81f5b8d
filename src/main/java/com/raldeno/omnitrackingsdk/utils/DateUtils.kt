package com.raldeno.omnitrackingsdk.utils

import com.raldeno.omnitrackingsdk.data.dispatcher.models.EventRequest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

internal class DateUtils {
    companion object {
        /**
         * A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe;
         * Locale.UK keeps parsing independent of the device locale.
         */
        fun hasExpired(event: EventRequest, formatter: SimpleDateFormat = SimpleDateFormat(DATE_FORMAT, Locale.UK)): Boolean {
            try {
                // A missing or non-String value throws here and falls into the catch, so the event
                // counts as not expired.
                val clientTimestamp = event.parameters["clientTimestamp"] as String
                // 30L * 86,400,000 = 2,592,000,000 ms, beyond Int range, hence the Long literal.
                val eventDate = formatter.parse(clientTimestamp).time
                // Events older than 30 days (in milliseconds) are expired
                if (eventDate < Calendar.getInstance().time.time - 30L * 24 * 60 * 60 * 1000) {
                    return true
                }
            } catch (ex: Exception) {
                // Event has a missing or invalid date, so it is not treated as expired.
            }
            return false
        }
    }
}
