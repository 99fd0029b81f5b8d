// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.datatype.extractType;

import java.util.Calendar;
import java.util.TimeZone;

/** Day of the week as in Calendar: 1 (Sunday) to 7; conditions may also name the day in English. */
public class DayOfWeekDataType extends DateExtractDataType {
    public DayOfWeekDataType(Object value, String valueType, String operator, TimeZone timeZone) {
        super(value, valueType, operator, timeZone, false);
    }

    public DayOfWeekDataType(Object value, String valueType, String operator, TimeZone timeZone, boolean isAttribute) {
        super(value, valueType, operator, timeZone, isAttribute);
    }

    @Override
    protected int extract(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    private static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};

    @Override
    protected Integer parseComponent(Object item) {
        if (item instanceof String) {
            String text = ((String) item).trim().toLowerCase(java.util.Locale.ROOT);
            for (int i = 0; i < DAYS.length; i++) {
                if (text.length() >= 3 && DAYS[i].startsWith(text)) {
                    return i + 1;
                }
            }
        }
        return super.parseComponent(item);
    }
}
