// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.datatype.extractType;

import java.util.Calendar;
import java.util.TimeZone;

/** Hour of the day, 0 to 23; a condition written as "HH:mm" uses its hour. */
public class HourOfDayDataType extends DateExtractDataType {
    public HourOfDayDataType(Object value, String valueType, String operator, TimeZone timeZone) {
        super(value, valueType, operator, timeZone, false);
    }

    public HourOfDayDataType(Object value, String valueType, String operator, TimeZone timeZone, boolean isAttribute) {
        super(value, valueType, operator, timeZone, isAttribute);
    }

    @Override
    protected int extract(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    @Override
    protected Integer parseComponent(Object item) {
        if (item instanceof String && ((String) item).contains(":")) {
            item = ((String) item).substring(0, ((String) item).indexOf(':'));
        }
        return super.parseComponent(item);
    }
}
