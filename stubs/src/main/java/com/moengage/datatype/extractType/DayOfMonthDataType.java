// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.datatype.extractType;

import java.util.Calendar;
import java.util.TimeZone;

/** Day of the month, 1 to 31. */
public class DayOfMonthDataType extends DateExtractDataType {
    public DayOfMonthDataType(Object value, String valueType, String operator, TimeZone timeZone) {
        super(value, valueType, operator, timeZone, false);
    }

    public DayOfMonthDataType(Object value, String valueType, String operator, TimeZone timeZone, boolean isAttribute) {
        super(value, valueType, operator, timeZone, isAttribute);
    }

    @Override
    protected int extract(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
