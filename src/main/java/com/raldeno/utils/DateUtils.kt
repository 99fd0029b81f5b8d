package com.raldeno.utils

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Utility methods for managing all we need to change, update or adjust when implementing the date functions
 */
object DateUtils {

    /**
     * Format the given date string to Date object
     *
     * @param dateAsString The given date, as String
     * @param originalFormat The original Date format
     *
     * @return The String as a Date object
     */
    fun formatDate(dateAsString: String, originalFormat: SimpleDateFormat): Date {
        // Throws ParseException on unparseable input; SimpleDateFormat is not thread-safe, so a
        // shared format must not be used concurrently.
        return originalFormat.parse(dateAsString)
    }

    /**
     * Format the given date string to a different date format
     *
     * @param dateAsString The given date, as String
     * @param originalFormat The original Date format
     * @param endFormat The expected Date format, if not informed, will return as the original
     *
     * @return The given String in the new date format
     */
    fun formatDateString(
        dateAsString: String,
        originalFormat: SimpleDateFormat,
        endFormat: DateFormat = originalFormat
    ): String {
        val date = originalFormat.parse(dateAsString)
        // With the default endFormat, the string is parsed and re-formatted in the same pattern.
        return endFormat.format(date)
    }

    fun getUTCNow(): Long {
        // Epoch millis do not depend on time zone, so the GMT calendar leaves the returned value
        // unchanged.
        val cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        cal.time = Date()
        return cal.time.time
    }
}
