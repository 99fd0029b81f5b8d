/*
 * Turns a stored string into a LocalDateTime in the system default time zone and compares it
 * against expected date-times. The value is re-derived on every getValue call, and PAST and FUTURE
 * offsets count from the currentTime captured at construction, not from the moment of comparison.
 * on, after, before and isBetween compare only the calendar date, while isEqual compares the full
 * date-time including time of day.
 */
package com.moengage.condition.evaluator.internal.model.datatype

import com.moengage.condition.evaluator.internal.model.DateValueType
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlinx.datetime.toLocalDateTime

/**
 * currentTime defaults to the clock reading when the object is built; passing a fixed Instant pins
 * PAST and FUTURE results to that moment.
 */
class DateTimeDataType(
    private val value: String,
    private val type: DateValueType,
    private val currentTime: Instant = Clock.System.now()
) : DataType<LocalDateTime> {

    // PAST and FUTURE hold a number of days relative to currentTime, ABSOLUTE holds an ISO instant.
    override fun getValue(): LocalDateTime {
        return when (type) {
            DateValueType.PAST -> {
                // toInt throws NumberFormatException when the stored value is not a whole number,
                // such as "2.5".
                val numberOfDays = value.toInt()
                // Days are calendar days in the zone, so 3 days before a current noon gives noon
                // three dates earlier.
                currentTime.minus(numberOfDays, DateTimeUnit.DAY, TimeZone.currentSystemDefault())
                    .toLocalDateTime(TimeZone.currentSystemDefault())
            }
            DateValueType.FUTURE -> {
                val numberOfDays = value.toInt()
                currentTime.plus(numberOfDays, DateTimeUnit.DAY, TimeZone.currentSystemDefault())
                    .toLocalDateTime(TimeZone.currentSystemDefault())
            }
            DateValueType.ABSOLUTE -> {
                // Instant.parse expects an ISO-8601 instant with an offset, such as a trailing Z,
                // and throws on other text.
                Instant.parse(value).toLocalDateTime(TimeZone.currentSystemDefault())
            }
        }
    }

    override fun isEqual(expected: LocalDateTime): Boolean {
        return getValue().compareTo(expected) == 0
    }

    fun on(expected: LocalDateTime): Boolean {
        return getValue().date == expected.date
    }

    fun after(lowerRange: LocalDateTime): Boolean {
        return getValue().date > lowerRange.date
    }

    fun before(upperRange: LocalDateTime): Boolean {
        return getValue().date < upperRange.date
    }

    fun isBetween(lowerRange: LocalDateTime, upperRange: LocalDateTime): Boolean {
        // The lower date is inclusive and the upper exclusive: with bounds on the 5th and 10th, a
        // value on the 5th or 9th passes but one on the 10th does not.
        return on(lowerRange) || (after(lowerRange) && before(upperRange))
    }
}
