// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.operator.date_extraction;

import com.moengage.datatype.extractType.DateExtractDataType;

import java.util.TimeZone;

public class DayOfWeekOperation<T extends DateExtractDataType> extends BaseOperation<T> {
    public DayOfWeekOperation(TimeZone timeZone) {
        super(timeZone);
    }
}
