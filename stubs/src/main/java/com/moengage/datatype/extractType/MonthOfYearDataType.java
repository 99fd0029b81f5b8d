// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.datatype.extractType;

import java.util.Calendar;
import java.util.TimeZone;

/** Month of the year, 1 (January) to 12. */
public class MonthOfYearDataType extends DateExtractDataType {
    public MonthOfYearDataType(Object value, String valueType, String operator, TimeZone timeZone) {
        super(value, valueType, operator, timeZone, false);
    }

    public MonthOfYearDataType(Object value, String valueType, String operator, TimeZone timeZone, boolean isAttribute) {
        super(value, valueType, operator, timeZone, isAttribute);
    }

    @Override
    protected int extract(Calendar calendar) {
        return calendar.get(Calendar.MONTH) + 1;
    }
}
