// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.operator.date_extraction;

import com.moengage.datatype.extractType.DateExtractDataType;

import java.util.TimeZone;

public class DayOfMonthOperation<T extends DateExtractDataType> extends BaseOperation<T> {
    public DayOfMonthOperation(TimeZone timeZone) {
        super(timeZone);
    }
}
