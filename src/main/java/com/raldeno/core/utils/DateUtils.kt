package com.raldeno.core.utils

import android.annotation.SuppressLint

import com.raldeno.hermes.tree.tags

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import kotlin.math.abs

import timber.log.Timber

/**
 * Util for working with dates.
 */
object DateUtils {
    /**
     * Returns a long representing the current UTC millis.
     *
     * @return a long representing the current UTC time.
     */
    @JvmStatic
    fun getUTCNow(): Long {
        // Date() holds epoch millis, which do not depend on a time zone, so the GMT calendar
        // leaves the value unchanged.
        val gmtCal = Calendar.getInstance(TimeZone.getTimeZone("GMT"))
        gmtCal.time = Date()
        return gmtCal.time.time
    }

    /**
     * Returns the given millis one day later.
     *
     * @param time millis to add one day to
     * @return millis one day after [time]
     */
    @JvmStatic
    @JvmOverloads
    fun tomorrow(time: Long = getUTCNow()): Long {
        // This adds a fixed 24 hours, not a calendar day, so across a daylight-saving change the
        // local wall-clock hour shifts.
        return TimeUnit.HOURS.toMillis(24) + time
    }

    /**
     * Returns a [Calendar] instance for the time in the future that's the given business days from the date.
     *
     * @param date Millis to sum business days to
     * @param daysToSumInMillis how many days to sum to current date
     * @return date in the future after the given business days
     */
    @JvmStatic
    fun addBusinessDays(date: Long, daysToSumInMillis: Long): Calendar {
        val calendar = Calendar.getInstance()
        var counter = 0L
        var mDateInMillis: Long = date

        // Zero returns the start date itself, even when it falls on a weekend.
        if (daysToSumInMillis == counter) {
            calendar.time = Date(mDateInMillis)
            return calendar
        }

        // The counter advances in millis, so it matches a caller that passes days converted with
        // TimeUnit.DAYS.toMillis.
        val dayInMillis = TimeUnit.HOURS.toMillis(24)
        // From Friday with two days (172800000 ms), Saturday and Sunday are skipped and Monday and
        // Tuesday are counted, giving Tuesday.
        while (counter < daysToSumInMillis) {
            mDateInMillis += dayInMillis
            calendar.time = Date(mDateInMillis)
            // The weekday is read in the calendar's default time zone, not in UTC.
            if (!(calendar[Calendar.DAY_OF_WEEK] == Calendar.SATURDAY ||
                    calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY)
            ) {
                counter += dayInMillis
            }
        }

        return calendar
    }

    /**
     * Sums business days to a date and formats the result.
     *
     * @param dateFormat the format of the result
     * @param daysToSum how many business days to sum
     * @param dateInMillis millis to sum the business days to
     * @return the resulting date formatted as String
     */
    @JvmStatic
    @JvmOverloads
    fun sumDaysWithoutWeekends(dateFormat: String, daysToSum: Int, dateInMillis: Long = getUTCNow()): String {
        // Days are converted to millis to match addBusinessDays, so 3 becomes 259200000.
        return SimpleDateFormat(dateFormat, Locale.getDefault())
            .format(addBusinessDays(dateInMillis, TimeUnit.DAYS.toMillis(daysToSum.toLong())).time)
    }

    /**
     * Format a String from its actual format to another format
     *
     * @param dateAsString input date as String
     * @param originalFormat the format used in input
     * @param endFormat the desired dateFormat
     * @return date formatted as String
     */
    @JvmStatic
    fun formatDateString(
        dateAsString: String,
        originalFormat: SimpleDateFormat,
        endFormat: DateFormat = originalFormat,
    ): String {
        return try {
            // Any failure, including a null parse result, yields an empty string.
            endFormat.format(originalFormat.parse(dateAsString))
                ?: ""
        } catch (exception: Exception) {
            ""
        }
    }

    /**
     * Format a String to Date
     *
     * @param dateFormatString input date format
     * @param dateString date to be formatted
     * @return Date object
     */
    @JvmStatic
    fun formatStringToDate(dateFormatString: String, dateString: String): Date? {
        val dateFormat = SimpleDateFormat(dateFormatString, Locale.getDefault())
        try {
            return dateFormat.parse(dateString)
        } catch (exception: Exception) {
            // A parse failure is logged and falls through to return null.
            Timber.tags("DateUtils").e("Error parsing date $dateString", exception.message ?: "")
        }
        return null
    }

    /**
     * Compares two dates represented by strings.
     *
     * @param firstDateString the first date
     * @param secondDateString the second date
     * @param formatter the format both dates are in
     * @param sortOrder 1 to compare in reverse order
     * @return the comparison result, or 0 if a date can't be parsed
     */
    @JvmStatic
    fun compareDate(firstDateString: String, secondDateString: String, formatter: String, sortOrder: Int): Int {
        val firstDate = formatStringToDate(formatter, firstDateString)
        val secondDate = formatStringToDate(formatter, secondDateString)
        // If either date can't be parsed, the two are reported as equal.
        if (firstDate != null && secondDate != null) {
            // Only 1 gives descending order; any other value gives ascending order.
            if (sortOrder == 1) {
                return secondDate.compareTo(firstDate)
            }
            return firstDate.compareTo(secondDate)
        }
        return 0
    }

    /**
     * Format a timestamp into RFC-3339 format
     *
     * @param time timestamp in milliseconds
     * @param locale the locale used to format
     * @return Date formatted as String with RFC-3339 formatter
     */
    @JvmStatic
    @JvmOverloads
    fun formatToRfc3339(time: Long, locale: Locale = Locale.getDefault()): String {
        // No zone is set, so the time and offset come from the default time zone.
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", locale)
        return df.format(time)
    }

    /**
     * Remove quantity months from a String with a defined pattern
     *
     * @param date String representing a date
     * @param qtd quantity of months to remove
     * @param originalDateFormat the SimpleDateFormat format used to apply to the date
     * @param endFormat the DateFormat the end date should be formatted
     * @return Date formatted as String
     */
    fun removeMonthsFromDate(
        date: String,
        qtd: Int,
        originalDateFormat: SimpleDateFormat,
        endFormat: DateFormat,
    ): String {
        // Only ParseException is turned into an empty string; other exceptions reach the caller.
        try {
            val calendar = Calendar.getInstance() as GregorianCalendar

            calendar.time = originalDateFormat.parse(date) as Date
            // Calendar.add clamps the day of month, so 31 March minus one month gives the last day
            // of February.
            calendar.add(Calendar.MONTH, -qtd)

            // The result is written back in the original pattern so that formatDateString can
            // parse it again.
            val resultDate = originalDateFormat.format(calendar.time)

            return formatDateString(resultDate, originalFormat = originalDateFormat, endFormat = endFormat)
        } catch (exception: ParseException) {
            return ""
        }
    }

    /**
     * Format a timestamp into the default format
     *
     * @param time timestamp in milliseconds
     * @param locale the locale used to format
     * @return Date formatted as String with default formatter
     */
    @JvmStatic
    @JvmOverloads
    fun formatToDefault(time: Long, locale: Locale = Locale.getDefault()): String {
        val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale)
        return df.format(time)
    }

    /**
     * Create a date in UTC time
     *
     * @param dateFormat the DateFormat the original date is in
     * @param date the date represented by a string
     * @return Date object with GMT timezone
     */
    @JvmStatic
    fun createUTCDate(dateFormat: DateFormat?, date: String): Date? {
        if (dateFormat != null) {
            val utc = TimeZone.getTimeZone("GMT")
            val cal = Calendar.getInstance(utc)
            // This sets the caller's DateFormat to GMT, and it stays that way after the call.
            dateFormat.timeZone = utc

            try {
                cal.time = dateFormat.parse(date)

                return cal.time
            } catch (exception: ParseException) {
                Timber.tags("DateUtils").e("Error parsing date $date", exception.toString())
            }
        }
        return null
    }

    /**
     * Create a timestamp in UTC time
     *
     * @param dateFormat the DateFormat the original date is in
     * @param date the date represented by a string
     * @return UTC timestamp
     */
    @JvmStatic
    fun createUTCTime(dateFormat: DateFormat, date: String): Long {
        // A failed parse gives 0, which is the same as the epoch instant.
        return createUTCDate(dateFormat, date)?.time ?: 0
    }

    /**
     * Create a date with a given timezone
     *
     * @param utcDate the Date we want to use as source
     * @param timeZone the timezone we want to operate with
     * @param dateFormatString the format we want the end result in
     * @return Date object within the specified timezone
     */
    @JvmStatic
    fun createDateWithTimeZone(utcDate: Date?, timeZone: TimeZone, dateFormatString: String?): Date? {
        // A null or empty pattern or a null date gives null.
        if (dateFormatString == null || dateFormatString.isEmpty() || utcDate == null) {
            return null
        }
        val dateFormat = SimpleDateFormat(dateFormatString, Locale.getDefault())
        dateFormat.timeZone = timeZone
        // The wall-clock time in the target zone is formatted, then parsed back in the default
        // zone. At 12:00 UTC with GMT+2 this gives 14:00 read as device-local time, a shifted
        // instant.
        val formattedDate = dateFormat.format(utcDate)
        return formatStringToDate(dateFormatString, formattedDate)
    }

    /**
     * Create a timestamp with a given timezone
     *
     * @param utcDate the Date we want to use as source
     * @param timeZone the timezone we want to operate with
     * @param dateFormatString the format we want the end result in
     * @return the timestamp in specified format
     */
    @JvmStatic
    fun createTimeWithTimeZone(utcDate: Date, timeZone: TimeZone, dateFormatString: String): Long {
        return createDateWithTimeZone(utcDate, timeZone, dateFormatString)?.time ?: 0
    }

    /**
     * Create a timezone based on an identifier retrieved from backend service
     *
     * @param timeZone the identifier retrieved from backend service
     * @return Timezone with the specified identifier
     */
    @JvmStatic
    fun createTimeZoneFromOffset(timeZone: String?): TimeZone? {
        return if (timeZone == null) {
            null
        } else {
            // TimeZone accepts custom IDs such as "GMT+02:00" but not "UTC+02:00". Unrecognised
            // IDs fall back to GMT.
            TimeZone.getTimeZone(timeZone.replace("UTC", "GMT"))
        }
    }

    /**
     * Get the differences between two dates.
     *
     * @param date1 the date one.
     * @param date2 the other date.
     * @return a string representing the difference in days.
     */
    @JvmStatic
    fun diffDates(date1: String, date2: String): String {
        var diff: Long
        try {
            // Both dates are parsed in the default time zone. A null parse result gives "0".
            val dates1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(date1) ?: return "0"
            val dates2 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(date2) ?: return "0"
            diff = dates2.time - dates1.time
        } catch (exception: ParseException) {
            Timber.tags("DateUtils").e("Unable to parse $date1 or $date2", exception.toString())
            diff = 0L
        }
        // Integer division truncates toward zero, so 47 hours gives "1" and minus 47 hours gives
        // "-1".
        return (diff / (1000 * 60 * 60 * 24)).toString()
    }

    /**
     * Check if a date if less than 1 day
     *
     * @param date the difference between this and the other date.
     * @return a boolean representing if this [Double] represent less than 1 day.
     */
    @JvmStatic
    fun checkLessThanDay(date: Double): Boolean = date != -1.0 && date < 24

    /**
     * Get the days from now to the date.
     *
     * @param date the date.
     * @param format the format used.
     * @param useAbs a boolean representing if the result should be absolute
     * @return the days from now to the date, or -1 if the date can't be parsed.
     */
    @JvmStatic
    @JvmOverloads
    fun dayFromNow(
        date: String,
        format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()),
        useAbs: Boolean = true,
    ): Int {
        // Any parse failure returns -1. With useAbs false, -1 is also a real result for a date one
        // day ahead.
        val dates = try {
            format.parse(date)
        } catch (e: Exception) {
            Timber.tags("DateUtils").e("Error parsing date $date", e.message.toString())
            return -1
        }

        return dates
            ?.let {
                if (useAbs) {
                    // toDays truncates, so 47 hours ago counts as 1 day.
                    abs(TimeUnit.MILLISECONDS.toDays(getUTCNow() - it.time)
                        .toInt())
                } else {
                    TimeUnit.MILLISECONDS.toDays(getUTCNow() - it.time)
                        .toInt()
                }
            } ?: -1
    }

    /**
     * Checks if the current timestamp is within a range.
     *
     * @param startDate start of the range
     * @param endDate end of the range
     * @param systemTimeStamp the timestamp to check
     * @return true if both limits are set and the timestamp is within them
     */
    @JvmStatic
    @JvmOverloads
    fun isCurrentDateWithinRange(
        startDate: Long?,
        endDate: Long?,
        systemTimeStamp: Long? = System.currentTimeMillis(),
    ): Boolean {
        if (startDate != null && endDate != null) {
            // LongRange includes both ends. If startDate is greater than endDate, the range is
            // empty and the result is false.
            val range = LongRange(startDate, endDate)
            if (systemTimeStamp != null && range.contains(systemTimeStamp)) {
                return true
            }
        }
        return false
    }

    /**
     * Checks if the time of day of a date is between two hours.
     *
     * @param timeZone the timezone used to read the hours
     * @param startHourText start hour of the interval
     * @param endHourText end hour of the interval
     * @param sdf the format the hours are in
     * @param currentDate the date to check
     * @return true if the time of day is within the interval
     */
    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    @JvmOverloads
    fun checkIfBetweenInterval(
        timeZone: TimeZone,
        startHourText: String,
        endHourText: String,
        sdf: SimpleDateFormat,
        currentDate: Date = Date(),
    ): Boolean {
        var result = false
        return try {
            val calendar = Calendar.getInstance(timeZone)
            calendar.time = currentDate
            // Minutes since midnight, so 14:30 gives 870.
            val current = calendar[Calendar.HOUR_OF_DAY].toLong() * 60 + calendar[Calendar.MINUTE]

            sdf.run {
                // The formatter now shares this calendar, so each parse overwrites its fields.
                // That is why current is computed first. The caller's sdf keeps this calendar and
                // zone.
                this.calendar = calendar
                this.timeZone = timeZone
                calendar.time = parse(startHourText)
            }

            // Only the hour and minute of the parsed start time are used. Its date part is
            // ignored.
            val start = calendar[Calendar.HOUR_OF_DAY].toLong() * 60 + calendar[Calendar.MINUTE]
            calendar.time = sdf.parse(endHourText)
            val end = calendar[Calendar.HOUR_OF_DAY].toLong() * 60 + calendar[Calendar.MINUTE]
            // Both ends count. An interval across midnight, such as 22:00 to 02:00, has start
            // greater than end and never matches.
            result = start <= current && current <= end
            result
        } catch (e: Exception) {
            e.printStackTrace()
            // A parse failure yields false.
            result
        }
    }

    /**
     * Converts a date of birth string to the dd-MM-yyyy format.
     *
     * @param dateOfBirth to convert
     * @return the formatted date, or null if it can't be parsed
     */
    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    fun handleDateOfBirth(dateOfBirth: String?): String? {
        if (dateOfBirth == null) return null
        return try {
            // Parsing uses the default time zone. The output keeps only the day, month and year.
            val inputDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val date = inputDateFormat.parse(dateOfBirth)
            val outputDateFormat = SimpleDateFormat("dd-MM-yyyy")
            outputDateFormat.format(date)
        } catch (exception: ParseException) {
            Timber.tags("DateUtils").e("Error parsing date of birth $dateOfBirth", exception.toString())
            null
        }
    }

    /**
     * Returns a string format formatted by locale. Receives a 24 hours format and converts it to 12 hours.
     *
     * @param hour in 24hours format to be converted
     * @return hour in 12 hours AM/PM format
     */
    @SuppressLint("SimpleDateFormat")
    @JvmStatic
    fun format24HourTo12Hour(hour: String, locale: Locale): String {
        val finalTime = StringBuilder()

        try {
            // The input must be HH:mm. Otherwise the exception is printed and an empty string is
            // returned.
            val twentyFourHourFormat = SimpleDateFormat("HH:mm")
            val date = twentyFourHourFormat.parse(hour)

            val twelveHourAmPmFormat = SimpleDateFormat("hh:mm a", locale)
            finalTime.append(twelveHourAmPmFormat.format(date))
        } catch (exception: ParseException) {
            exception.printStackTrace()
        }

        return finalTime.toString()
    }

    /**
     * Returns a date string formatted by locale.
     *
     * @param dateFormat desired dateFormat.
     * @param date timestamp in milliseconds
     * @return date in the format passed in the parameter dateFormat
     */
    @JvmStatic
    fun formatDateToString(dateFormat: String, date: Long): String {
        return try {
            // The skeleton is turned into the locale's preferred order and separators, so the
            // output pattern can differ from dateFormat.
            val bestDatePattern =
                android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), dateFormat)
            val sdf = SimpleDateFormat(bestDatePattern, Locale.getDefault())
            sdf.format(date)
        } catch (exception: Exception) {
            ""
        }
    }

    /**
     * Returns a date string formatted by locale.
     *
     * @param dateFormat desired dateFormat.
     * @param calendarDate the date to format
     * @return date in the format passed in the parameter dateFormat
     */
    @JvmStatic
    fun formatDateToString(dateFormat: String, calendarDate: Calendar): String {
        return try {
            val bestDatePattern =
                android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), dateFormat)
            val sdf = SimpleDateFormat(bestDatePattern, Locale.getDefault())
            sdf.format(calendarDate.time)
        } catch (exception: Exception) {
            ""
        }
    }

    /**
     * This has no try block, so a ParseException reaches the caller.
     */
    @JvmStatic
    fun formatDate(dateAsString: String, originalFormat: SimpleDateFormat): Date = originalFormat.parse(dateAsString)
}
