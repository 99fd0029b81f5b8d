// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
// "all_of" needs every attribute element to match, otherwise one element is enough. A negated
// filter is judged as "any" so that the caller's inversion means "none". greaterThan, lessThan
// and between compare with the first condition number; between includes the lower bound only.
package com.moengage.operator;

import com.moengage.datatype.MOEDoubleArray;

import java.util.List;

public class DoubleArrayOperation<T> {
    private interface Match {
        boolean test(double actual);
    }

    public boolean equals(MOEDoubleArray attribute, MOEDoubleArray condition, String arrayFilterType, Boolean isNegate) {
        List<Double> expected = condition.getValue();
        return !expected.isEmpty() && check(attribute, arrayFilterType, isNegate, v -> v == expected.get(0));
    }

    public boolean greaterThan(MOEDoubleArray attribute, MOEDoubleArray condition, String arrayFilterType, Boolean isNegate) {
        List<Double> expected = condition.getValue();
        return !expected.isEmpty() && check(attribute, arrayFilterType, isNegate, v -> v > expected.get(0));
    }

    public boolean lessThan(MOEDoubleArray attribute, MOEDoubleArray condition, String arrayFilterType, Boolean isNegate) {
        List<Double> expected = condition.getValue();
        return !expected.isEmpty() && check(attribute, arrayFilterType, isNegate, v -> v < expected.get(0));
    }

    public boolean between(MOEDoubleArray attribute, MOEDoubleArray lower, MOEDoubleArray upper,
                           String arrayFilterType, Boolean isNegate) {
        if (lower.getValue().isEmpty() || upper.getValue().isEmpty()) {
            return false;
        }
        double low = lower.getValue().get(0);
        double high = upper.getValue().get(0);
        return check(attribute, arrayFilterType, isNegate, v -> v == low || (v > low && v < high));
    }

    public boolean inTheFollowing(MOEDoubleArray attribute, MOEDoubleArray condition, String arrayFilterType, Boolean isNegate) {
        List<Double> expected = condition.getValue();
        return check(attribute, arrayFilterType, isNegate, expected::contains);
    }

    public boolean exists(MOEDoubleArray attribute) {
        return !attribute.getValue().isEmpty();
    }

    private static boolean check(MOEDoubleArray attribute, String arrayFilterType, Boolean isNegate, Match match) {
        if (attribute.getValue().isEmpty()) {
            return false;
        }
        boolean allOf = !Boolean.TRUE.equals(isNegate) && "all_of".equals(arrayFilterType);
        for (double actual : attribute.getValue()) {
            boolean matched = match.test(actual);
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
