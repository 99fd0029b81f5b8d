// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
// Compares the attribute's date components with the condition's. "is"/"on"/"in" match any
// listed component, "between" is inclusive at both ends, "today" compares with the current
// time and "exists" needs one readable attribute date. Other operators give false.
package com.moengage.operator.date_extraction;

import com.moengage.datatype.extractType.DateExtractDataType;

import java.util.List;
import java.util.TimeZone;

public abstract class BaseOperation<T extends DateExtractDataType> {
    protected final TimeZone timeZone;

    protected BaseOperation(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public boolean apply(String operator, T attribute, T value, T value1) {
        List<Integer> actual = attribute.getValue();
        if (actual.isEmpty() || operator == null) {
            return false;
        }
        List<Integer> expected = value == null ? java.util.Collections.<Integer>emptyList() : value.getValue();
        for (int component : actual) {
            if (matches(operator, component, attribute, expected, value1)) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(String operator, int component, DateExtractDataType attribute,
                                   List<Integer> expected, DateExtractDataType value1) {
        switch (operator) {
            case "exists":
                return true;
            case "today":
                return component == attribute.current();
            case "is":
            case "on":
            case "in":
                return expected.contains(component);
            case "greaterThan":
            case "after":
                return !expected.isEmpty() && component > expected.get(0);
            case "lessThan":
            case "before":
                return !expected.isEmpty() && component < expected.get(0);
            case "between":
                return !expected.isEmpty() && value1 != null && !value1.getValue().isEmpty()
                        && component >= expected.get(0) && component <= value1.getValue().get(0);
            default:
                return false;
        }
    }
}
