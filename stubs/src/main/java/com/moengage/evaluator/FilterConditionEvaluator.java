// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
// a() judges booleans, b() dates (one value or an array, any element may match). Dates are
// compared by calendar day in the time zone b (the default zone when null): "on", "before",
// "after", "between" (lower day included, upper excluded), "inTheLast"/"inTheNext" (from or to
// today, both ends included), "today" and "exists". A relative value counts days back
// ("relative_past") or forward ("relative_future") from now.
package com.moengage.evaluator;

import com.moengage.datatype.extractType.DateExtractDataType;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;

public class FilterConditionEvaluator {
    /** The filter being applied. */
    public AttributeFilter a;
    /** The app's time zone, or null. */
    public TimeZone b;

    public boolean a(Object attribute) {
        if ("exists".equals(a.g)) {
            return true;
        }
        if (!"is".equals(a.g)) {
            return false;
        }
        Boolean expected = bool(a.d);
        if (expected == null) {
            return false;
        }
        for (Object item : items(attribute)) {
            if (expected.equals(bool(item))) {
                return true;
            }
        }
        return false;
    }

    public boolean b(Object attribute) {
        ZoneId zone = (b == null ? TimeZone.getDefault() : b).toZoneId();
        LocalDate today = LocalDate.now(zone);
        for (Object item : items(attribute)) {
            Long millis = DateExtractDataType.toMillis(item, b);
            if (millis == null) {
                continue;
            }
            LocalDate day = Instant.ofEpochMilli(millis).atZone(zone).toLocalDate();
            if (matchesDate(day, today, zone)) {
                return true;
            }
        }
        return false;
    }

    private boolean matchesDate(LocalDate day, LocalDate today, ZoneId zone) {
        switch (a.g) {
            case "exists":
                return true;
            case "today":
                return day.equals(today);
            default:
                break;
        }
        LocalDate value = conditionDay(a.d, today, zone);
        if (value == null) {
            return false;
        }
        switch (a.g) {
            case "on":
            case "is":
                return day.equals(value);
            case "before":
                return day.isBefore(value);
            case "after":
                return day.isAfter(value);
            case "between": {
                LocalDate upper = conditionDay(a.e, today, zone);
                return upper != null && !day.isBefore(value) && day.isBefore(upper);
            }
            case "inTheLast":
                return !day.isBefore(value) && !day.isAfter(today);
            case "inTheNext":
                return !day.isBefore(today) && !day.isAfter(value);
            default:
                return false;
        }
    }

    private LocalDate conditionDay(Object value, LocalDate today, ZoneId zone) {
        if ("relative_past".equals(a.f) || "relative_future".equals(a.f)) {
            Double days = com.moengage.datatype.MOEDouble.parse(value);
            if (days == null) {
                return null;
            }
            return "relative_past".equals(a.f) ? today.minusDays(days.longValue()) : today.plusDays(days.longValue());
        }
        Long millis = DateExtractDataType.toMillis(value, b);
        return millis == null ? null : Instant.ofEpochMilli(millis).atZone(zone).toLocalDate();
    }

    private static Boolean bool(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if ("true".equalsIgnoreCase(String.valueOf(value))) {
            return true;
        }
        if ("false".equalsIgnoreCase(String.valueOf(value))) {
            return false;
        }
        return null;
    }

    private static List<Object> items(Object value) {
        List<Object> items = new ArrayList<>();
        if (value instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                items.add(((JSONArray) value).opt(i));
            }
        } else if (value != null) {
            items.add(value);
        }
        return items;
    }
}
