/*
 * Shifts dates by a year and builds relative "time ago" labels. getTimeAgo turns the gap to now
 * into whole days, then getMessageInfo picks a plural resource and a count, which getPlural
 * formats.
 */
package com.raldeno.farfetchshop.extensions

import androidx.annotation.IntRange
import androidx.annotation.VisibleForTesting
import com.raldeno.core.utils.DateUtils
import com.raldeno.farfetchshop.R
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

fun DateUtils.addYearToDate(date: Date): Date {
    val calendar = Calendar.getInstance()
    calendar.time = date
    calendar.add(Calendar.YEAR, 1)

    return calendar.time
}

@VisibleForTesting
fun getMessageInfo(@IntRange(from = 1) days: Int): Pair<Int, Int> {
    return when {
        // Each threshold picks one unit and truncates the count. For example, 45 days gives
        // months_ago with 1, and 400 days gives years_ago with 1.
        days < 7 -> Pair(R.plurals.days_ago, days)
        days < 30 -> Pair(R.plurals.weeks_ago, days / 7)
        days < 365 -> Pair(R.plurals.months_ago, days / 30)
        else -> Pair(R.plurals.years_ago, days / 365)
    }
}

fun Date.getTimeAgo(currentCalendar: Calendar = Calendar.getInstance()): String? {
    val pastCalendar = Calendar.getInstance()
    pastCalendar.time = this

    // toDays truncates toward zero. A date less than a day ahead still gives 0 and shows as today,
    // while a date further ahead gives a negative count and returns null.
    val days =
        TimeUnit.MILLISECONDS.toDays(currentCalendar.time.time - pastCalendar.time.time).toInt()

    return when {
        days < 0 -> {
            null
        }
        days == 0 -> {
            R.string.today_label.string
        }
        else -> getMessageInfo(days).let { (first, second) ->
            first.getPlural(second, second)
        }
    }
}
