/*
 * Date and time helpers used by checkout: adding business days while skipping weekends, checking
 * whether the current time of day falls inside a window, converting UTC offsets to time zones, and
 * reformatting 24-hour times to 12-hour times. sumDaysWithoutWeekends chains getUTCNow and
 * addBusinessDays and formats the result.
 */
package com.raldeno.checkout.utils;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    // Adds business days (given in milliseconds) to the given time, skipping weekends
    public static Calendar addBusinessDays(long currentTime, long businessDays) {
        // The day of the week is judged in the default time zone.
        Calendar cal = Calendar.getInstance();
        long miliMonth = TimeUnit.HOURS.toMillis(24);
        long cont = 0;
        // Steps one day at a time, and only weekdays add a day's worth of milliseconds to the
        // count. From a Friday, one business day skips Saturday and Sunday and lands on Monday at
        // the same time of day.
        while (cont < businessDays) {
            currentTime = currentTime + miliMonth;
            Date date = new Date(currentTime);
            cal.setTime(date);
            if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
                cont = cont + miliMonth;
        }
        return cal;
    }

    /**
     * Check if the current time in the given time zone is between startTime and endTime
     *
     * @param timeZone   timezone to compare
     * @param startTime  beginning of the time interval;
     * @param endTime    endTime of the time interval;
     * @param dateFormat format used to parse startTime and endTime;
     * @return boolean
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean checkIfBetweenInterval(TimeZone timeZone, String startTime, String endTime, SimpleDateFormat dateFormat) {
        try {
            Calendar calendar = Calendar.getInstance(timeZone);
            calendar.setTime(new Date());

            // Times are compared as minutes since midnight; for example, 09:30 becomes 570.
            long currentTime = TimeUnit.HOURS.toMinutes(calendar.get(Calendar.HOUR_OF_DAY)) + calendar.get(Calendar.MINUTE);

            // This changes the calendar and time zone of the caller's format object.
            dateFormat.setCalendar(calendar);
            dateFormat.setTimeZone(timeZone);

            calendar.setTime(dateFormat.parse(startTime));
            long timeStart = TimeUnit.HOURS.toMinutes(calendar.get(Calendar.HOUR_OF_DAY)) + calendar.get(Calendar.MINUTE);

            calendar.setTime(dateFormat.parse(endTime));
            long timeEnd = TimeUnit.HOURS.toMinutes(calendar.get(Calendar.HOUR_OF_DAY)) + calendar.get(Calendar.MINUTE);

            // Both bounds are inclusive, and only hours and minutes count. Any parse or other
            // failure is caught and gives false.
            return currentTime >= timeStart && currentTime <= timeEnd;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static TimeZone createTimeZoneFromOffset(String offset) {
        if (offset == null) {
            return null;
        }
        // "UTC+08:00" becomes "GMT+08:00", the custom-ID form that TimeZone.getTimeZone accepts.
        // Unrecognised IDs give GMT.
        String tz = offset.replace("UTC", "GMT");
        return TimeZone.getTimeZone(tz);
    }

    @SuppressLint("SimpleDateFormat")
    public static String format24HourTo12Hour(String date, Locale locale) {

        StringBuilder formattedDate = new StringBuilder();

        try {
            // Parses in the default zone and locale. In an English locale, "14:05" becomes "02:05
            // PM".
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            Date myDate = simpleDateFormat.parse(date);
            SimpleDateFormat result = new SimpleDateFormat("hh:mm a", locale);
            formattedDate.append(result.format(myDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Returns an empty string when the input cannot be parsed.
        return formattedDate.toString();
    }

    public static long getUTCNow() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Date currentTime = new Date();
        calendar.setTime(currentTime);
        // Epoch milliseconds do not depend on the calendar's zone, so this equals the current
        // time.
        return calendar.getTime().getTime();
    }

    public static String sumDaysWithoutWeekends(String dateFormat, int days) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        // addBusinessDays counts in milliseconds, so days are converted first. For example, 3 days
        // from a Friday gives Wednesday.
        long daysMillis = TimeUnit.DAYS.toMillis(days);
        long currentTime = DateUtils.getUTCNow();
        return sdf.format(DateUtils.addBusinessDays(currentTime, daysMillis).getTime());
    }
}
