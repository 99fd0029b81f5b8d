/*
 * Static helpers that parse, format and compare dates and clock times with SimpleDateFormat, turn
 * UTC offset strings into TimeZone objects, and test whether the present moment falls in a daily
 * time window or an epoch range. Most string parsing goes through formatStringToDate, which uses
 * the default locale and zone and turns a failure into a logged null. createTimeWithTimeZone and
 * compareDate build on it and map that null to 0. checkIfBetweenInterval and createUTCDate set the
 * time zone of the DateFormat they receive, so a caller's shared formatter keeps that zone
 * afterwards.
 */
package com.raldeno.farfetchshop.utils;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {
    /**
     * Sort direction for compareDate; only DESC is tested there, so ASC and any other value give
     * ascending order.
     */
    public static final int ASC = 0;
    public static final int DESC = 1;

    /**
     * Formats time in zone and parses the text back in the default zone, so the zone's wall-clock
     * reading becomes the same reading in the default zone. With "yyyy-MM-dd HH:mm", 10:00 UTC and
     * zone GMT+02:00 give the text "... 12:00", which a device set to UTC reads as 12:00 UTC.
     * Fields missing from format are lost, so "HH:mm" lands on the epoch day.
     */
    private static Date formatAndParseInZone(Date time, TimeZone zone,
                                             String format) {
        if (StringUtils.isNullOrEmpty(format) || time == null) return null;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        simpleDateFormat.setTimeZone(zone);
        String localTimeString = simpleDateFormat.format(time);
        return formatStringToDate(format, localTimeString);
    }

    /**
     * Compares minutes after midnight in timeZone, ends included. With "HH:mm", from "09:00" and
     * to "18:00" give 540 and 1080; at 12:30 in the zone, now is 750, so the result is true, and
     * 18:00 itself still counts. from must not be later than to within the day, or no minute meets
     * both bounds.
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean checkIfBetweenInterval(TimeZone timeZone, String from, String to, SimpleDateFormat simpleDateFormat) {
        boolean isInInterval = false;
        try {

            final Calendar rightNow = Calendar.getInstance(timeZone);
            rightNow.setTime(new Date());
            // 14:05 gives 14 * 60 + 5 = 845; seconds are dropped.
            long now = TimeUnit.HOURS.toMinutes(rightNow.get(Calendar.HOUR_OF_DAY)) + rightNow.get(Calendar.MINUTE);

            // Binding the format to the zoned calendar makes each parsed bound read in timeZone,
            // so its hour and minute match the text. The caller's format keeps this calendar and
            // zone after the call.
            simpleDateFormat.setCalendar(rightNow);
            simpleDateFormat.setTimeZone(timeZone);


            // rightNow can be reused because now is already taken. Only hour and minute are read,
            // so a time-only pattern still works.
            rightNow.setTime(simpleDateFormat.parse(from));
            long lowerBound = TimeUnit.HOURS.toMinutes(rightNow.get(Calendar.HOUR_OF_DAY)) + rightNow.get(Calendar.MINUTE);


            rightNow.setTime(simpleDateFormat.parse(to));
            long higherBound = TimeUnit.HOURS.toMinutes(rightNow.get(Calendar.HOUR_OF_DAY)) + rightNow.get(Calendar.MINUTE);

            isInInterval = !(now < lowerBound || now > higherBound);

        } catch (Exception e) {
            // Any failure, such as an unparsable bound or a null format, is printed and leaves the
            // result false.
            e.printStackTrace();
        }
        return isInInterval;
    }

    /** Whether the current time in the zone lies within the from-to window, as checkIfBetweenInterval. */
    public static boolean isWithinTimeWindow(TimeZone timeZone, String from, String to, SimpleDateFormat timeFormat) {
        return checkIfBetweenInterval(timeZone, from, to, timeFormat);
    }

    /** The time zone of a UTC offset, as createTimeZoneFromOffset. */
    public static TimeZone getTimeZone(String offset) {
        return createTimeZoneFromOffset(offset);
    }

    /**
     * Returns the sign of Date.compareTo, reversed for DESC. An earlier date1 gives a negative
     * value in ascending order and a positive one for DESC.
     */
    public static int compareDate(String date1, String date2, String pattern, int ascOrDsc) {
        int result = 0;
        Date date = formatStringToDate(pattern, date1);
        Date date2Parsed = formatStringToDate(pattern, date2);

        // If either string fails to parse, the result stays 0, the same as for equal dates.
        if (date != null && date2Parsed != null) {
            if (ascOrDsc == DESC) {
                result = date2Parsed.compareTo(date);
            } else {
                result = date.compareTo(date2Parsed);
            }
        }

        return result;
    }

    public static long createTimeWithTimeZone(Date time, TimeZone zone,
                                              String format) {
        Date date = formatAndParseInZone(time, zone, format);
        return date != null ? date.getTime() : 0;
    }

    public static TimeZone createTimeZoneFromOffset(String offset) {
        if (offset == null) return null;
        // TimeZone.getTimeZone reads custom offsets only as GMT ids and falls back to GMT for an
        // id it cannot read, so "UTC+02:00" is rewritten to "GMT+02:00".
        String cleanOffset = offset.replace("UTC", "GMT");
        return TimeZone.getTimeZone(cleanOffset);
    }

    /**
     * Parses dateStr as UTC; the given format's zone is set to GMT and stays so. A null format or
     * a ParseException gives null.
     */
    protected static Date createUTCDate(DateFormat dateFormat, String dateStr) {
        DateFormat df = dateFormat;
        if (df != null) {
            final TimeZone utc = TimeZone.getTimeZone("GMT");
            final Calendar calendar = Calendar.getInstance(utc);
            df.setTimeZone(utc);
            try {
                calendar.setTime(df.parse(dateStr));
                return calendar.getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    protected static long createUTCTime(DateFormat dateFormat, String dateStr) {
        Date date = createUTCDate(dateFormat, dateStr);
        return date != null ? date.getTime() : 0;
    }

    /**
     * For an English locale, "18:30" gives "06:30 PM". Input that does not parse is printed and
     * yields an empty string.
     */
    @SuppressLint("SimpleDateFormat")
    public static String format24HourTo12Hour(String twentyFourHours, Locale locale) {
        StringBuilder stringBuilder = new StringBuilder();

        try {
            Date _24HourDt = new SimpleDateFormat("HH:mm").parse(twentyFourHours);

            SimpleDateFormat _12HourSDF = new SimpleDateFormat("hh:mm a", locale);

            stringBuilder.append(_12HourSDF.format(_24HourDt));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        return stringBuilder.toString();
    }

    /**
     * Formats an "HH:mm" time in the short time style of the locale ("18:30" gives "6:30 PM" in
     * English, "18:30" in French); an input that does not parse is returned as it is.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTime(@Nullable String time, Locale locale) {
        if (time == null) {
            return "";
        }
        try {
            return DateFormat.getTimeInstance(DateFormat.SHORT, locale).format(new SimpleDateFormat("HH:mm").parse(time));
        } catch (ParseException e) {
            return time;
        }
    }

    /**
     * getBestDateTimePattern orders and separates the template's fields as the default locale
     * writes them, so a day-month-year template comes out day first or month first. The default
     * zone is used.
     */
    public static String formatDateToString(String template, long millis) {
        SimpleDateFormat localFormatter = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), template), Locale.getDefault());
        return localFormatter.format(millis);
    }

    /**
     * Uses the default locale and zone; a ParseException is logged and gives null. Parsing is
     * lenient and reads only as much text as the pattern needs, so trailing characters are
     * ignored.
     */
    @Nullable
    public static Date formatStringToDate(String format, String dateString) {
        SimpleDateFormat utcSdf = new SimpleDateFormat(format, Locale.getDefault());

        Date utcDate = null;
        try {
            utcDate = utcSdf.parse(dateString);
        } catch (ParseException ex) {
            AppLogger.getInstance().log(LogLevel.ERROR, "DateUtils", "Parsing date error: " + ex.getMessage());
        }
        return utcDate;
    }

    /**
     * A Calendar's zone does not change its instant, so this equals System.currentTimeMillis.
     */
    @Deprecated
    public static long getUTCNow() {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        utc.setTime(new Date());
        return utc.getTime().getTime();
    }

    /**
     * Formats Date of Birth coming from server into "dd-MM-yyyy" string.
     *
     * @param dob - Account/Profile Date of birth, comes from server in the format "yyyy-MM-dd'T'HH:mm:ss"
     * @return string date like "dd-MM-yyyy"
     */
    @SuppressLint("SimpleDateFormat")
    public static String handleDateOfBirth(String dob) {
        String dateOfBirth = null;

        if (dob != null) {
            try {
                // Parser and formatter share the default zone, so the calendar day in dob is the
                // day written out; parse ignores any text after the seconds.
                Date date = (new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")).parse(dob);

                if (date == null) {
                    AppLogger.getInstance().log(LogLevel.DEBUG, "", "Error parsing date of birth.");
                }
                dateOfBirth = new SimpleDateFormat("dd-MM-yyyy").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
                AppLogger.getInstance().log(LogLevel.DEBUG, "", "Error parsing date of birth.");
            }
        }

        return dateOfBirth;
    }

    public static boolean isCurrentDateWithinRange(long initial_date, long end_date) {
        long now = System.currentTimeMillis();
        return isInRange(initial_date, end_date, now);
    }

    /**
     * Adds working days to the given date, skipping Saturdays and Sundays.
     *
     * @param currentDate - The starting date.
     * @param numberOfBusinessDays business time to add, counted in one-day steps of milliseconds.
     * @return A calendar set to the resulting date.
     */
    static Calendar addBusinessDays(long currentDate, long numberOfBusinessDays) {
        Calendar currentCal = Calendar.getInstance();
        long oneday = TimeUnit.HOURS.toMillis(24);
        long sumTime = 0;
        // Steps one day at a time and counts only steps that land on a weekday, judged in the
        // default zone. From a Friday with 172,800,000 ms (two days), Saturday and Sunday are
        // skipped, and Monday and Tuesday count, so Tuesday is returned. A part day rounds up to a
        // whole weekday.
        while (sumTime < numberOfBusinessDays) {
            currentDate = currentDate + oneday;
            currentCal.setTime(new Date(currentDate));
            if ((currentCal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && currentCal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)) {
                sumTime = sumTime + oneday;
            }
        }
        return currentCal;
    }

    /**
     * The calendar's own zone is not used; the instant is shown in the default zone.
     */
    static String formatCalendar(String template, Calendar calendar) {
        SimpleDateFormat localFormatter = new SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), template), Locale.getDefault());
        return localFormatter.format(calendar.getTime());
    }

    static long getUTCNowPlusOneDay() {
        return getUTCNow() + TimeUnit.HOURS.toMillis(24);
    }

    /**
     * Any value below 24 passes except exactly -1.
     */
    static boolean isValidHours(double hours) {
        return hours != -1 && hours < 24;
    }

    /**
     * Both ends are included; if initial_date is after end_date, nothing is in range.
     */
    private static boolean isInRange(long initial_date, long end_date, long checkDate) {
        return initial_date <= checkDate && end_date >= checkDate;
    }

    /** Whether the current time lies between the two epoch millisecond times, both included. */
    public static boolean isNowInRange(long startTime, long endTime) {
        return isInRange(startTime, endTime, System.currentTimeMillis());
    }
}
