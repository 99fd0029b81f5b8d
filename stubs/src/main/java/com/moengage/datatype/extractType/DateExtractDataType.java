// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
// One calendar component (day of month, hour, ...) per value. The attribute side (isAttribute)
// holds dates - epoch millis, an ISO-8601 string or a Date - read in the given time zone (the
// default zone when null); the condition side holds the component numbers themselves. A
// JSONArray or collection gives one component per entry; entries that cannot be read are left out.
package com.moengage.datatype.extractType;

import com.moengage.datatype.MOEDouble;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;

public abstract class DateExtractDataType {
    private final List<Integer> values = new ArrayList<>();
    private final TimeZone timeZone;

    protected DateExtractDataType(Object value, String valueType, String operator, TimeZone timeZone, boolean isAttribute) {
        this.timeZone = timeZone == null ? TimeZone.getDefault() : timeZone;
        List<Object> items = new ArrayList<>();
        if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                items.add(((JSONArray) value).opt(i));
            }
        } else if (value instanceof Collection) {
            items.addAll((Collection<?>) value);
        } else {
            items.add(value);
        }
        for (Object item : items) {
            Integer component;
            if (isAttribute) {
                Long millis = toMillis(item, this.timeZone);
                component = millis == null ? null : extract(calendar(millis));
            } else {
                component = parseComponent(item);
            }
            if (component != null) {
                values.add(component);
            }
        }
    }

    /** The component of a date. */
    protected abstract int extract(Calendar calendar);

    /** A component written in the campaign; numbers by default. */
    protected Integer parseComponent(Object item) {
        Double number = MOEDouble.parse(item);
        return number == null ? null : number.intValue();
    }

    public List<Integer> getValue() {
        return Collections.unmodifiableList(values);
    }

    /** The component of the current time. */
    public int current() {
        return extract(calendar(System.currentTimeMillis()));
    }

    private Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /** Epoch millis of a date value, or null. A bare date is read as its start of day in the zone. */
    public static Long toMillis(Object value, TimeZone timeZone) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (!(value instanceof String)) {
            return null;
        }
        String text = ((String) value).trim();
        try {
            return Instant.parse(text).toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        try {
            return OffsetDateTime.parse(text).toInstant().toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        try {
            ZoneId zone = (timeZone == null ? TimeZone.getDefault() : timeZone).toZoneId();
            return LocalDate.parse(text).atStartOfDay(zone).toInstant().toEpochMilli();
        } catch (RuntimeException ignored) {
        }
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }
}
