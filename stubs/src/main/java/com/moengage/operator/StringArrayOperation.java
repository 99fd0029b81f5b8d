// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
// "all_of" needs every attribute element to match one condition value, otherwise one element is
// enough. A negated filter is judged as "any" so that the caller's inversion means "none".
package com.moengage.operator;

import com.moengage.datatype.MOEStringArray;

public class StringArrayOperation<T> {
    private interface Match {
        boolean test(String actual, String expected);
    }

    public boolean contains(MOEStringArray attribute, MOEStringArray condition, String arrayFilterType, Boolean isNegate) {
        return check(attribute, condition, arrayFilterType, isNegate, String::contains);
    }

    public boolean equals(MOEStringArray attribute, MOEStringArray condition, String arrayFilterType, Boolean isNegate) {
        return check(attribute, condition, arrayFilterType, isNegate, String::equals);
    }

    public boolean startsWith(MOEStringArray attribute, MOEStringArray condition, String arrayFilterType, Boolean isNegate) {
        return check(attribute, condition, arrayFilterType, isNegate, String::startsWith);
    }

    public boolean endsWith(MOEStringArray attribute, MOEStringArray condition, String arrayFilterType, Boolean isNegate) {
        return check(attribute, condition, arrayFilterType, isNegate, String::endsWith);
    }

    public boolean inTheFollowing(MOEStringArray attribute, MOEStringArray condition, String arrayFilterType, Boolean isNegate) {
        return check(attribute, condition, arrayFilterType, isNegate, String::equals);
    }

    public boolean exists(MOEStringArray attribute) {
        return !attribute.getValue().isEmpty();
    }

    private static boolean check(MOEStringArray attribute, MOEStringArray condition, String arrayFilterType,
                                 Boolean isNegate, Match match) {
        if (attribute.getValue().isEmpty() || condition.getValue().isEmpty()) {
            return false;
        }
        boolean allOf = !Boolean.TRUE.equals(isNegate) && "all_of".equals(arrayFilterType);
        for (String actual : attribute.getValue()) {
            boolean matched = false;
            for (String expected : condition.getValue()) {
                if (match.test(actual, expected)) {
                    matched = true;
                    break;
                }
            }
            if (matched && !allOf) {
                return true;
            }
            if (!matched && allOf) {
                return false;
            }
        }
        return allOf;
    }
}
