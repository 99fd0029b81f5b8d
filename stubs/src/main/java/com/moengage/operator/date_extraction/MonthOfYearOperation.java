// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.operator.date_extraction;

import com.moengage.datatype.extractType.DateExtractDataType;

import java.util.TimeZone;

public class MonthOfYearOperation<T extends DateExtractDataType> extends BaseOperation<T> {
    public MonthOfYearOperation(TimeZone timeZone) {
        super(timeZone);
    }
}
