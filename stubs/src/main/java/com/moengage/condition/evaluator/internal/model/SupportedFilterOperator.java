// Stand-in for the MoEngage condition evaluator SDK, not the vendor's code.
// value is the name used in the campaign JSON.
package com.moengage.condition.evaluator.internal.model;

public enum SupportedFilterOperator {
    AND("and"),
    OR("or");

    private final String value;

    SupportedFilterOperator(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The constant with this JSON name, or null. */
    public static SupportedFilterOperator fromValue(String value) {
        for (SupportedFilterOperator item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
