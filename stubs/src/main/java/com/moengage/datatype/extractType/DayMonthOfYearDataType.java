// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.datatype.extractType;

import java.util.Calendar;
import java.util.TimeZone;

/** Day and month as month * 100 + day (5 March is 305); conditions may be written "MM-dd" or "MM/dd". */
public class DayMonthOfYearDataType extends DateExtractDataType {
    public DayMonthOfYearDataType(Object value, String valueType, String operator, TimeZone timeZone) {
        super(value, valueType, operator, timeZone, false);
    }

    public DayMonthOfYearDataType(Object value, String valueType, String operator, TimeZone timeZone, boolean isAttribute) {
        super(value, valueType, operator, timeZone, isAttribute);
    }

    @Override
    protected int extract(Calendar calendar) {
        return (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected Integer parseComponent(Object item) {
        if (item instanceof String) {
            String[] parts = ((String) item).trim().split("[-/]");
            if (parts.length == 2) {
                try {
                    return Integer.parseInt(parts[0].trim()) * 100 + Integer.parseInt(parts[1].trim());
                } catch (NumberFormatException ignored) {
                    return null;
                }
            }
        }
        return super.parseComponent(item);
    }
}
