// Stand-in for the MoEngage condition evaluator SDK, not the vendor's code.
// value is the name used in the campaign JSON.
package com.moengage.condition.evaluator.internal.model;

public enum SupportedOperator {
    EQUAL_TO("is"),
    CONTAINS("contains"),
    STARTS_WITH("startsWith"),
    ENDS_WITH("endsWith"),
    EXISTS("exists"),
    IN("in"),
    GREATER_THAN("greaterThan"),
    LESS_THAN("lessThan"),
    BETWEEN("between"),
    BEFORE("before"),
    AFTER("after"),
    ON("on"),
    IN_THE_LAST("inTheLast"),
    IN_THE_NEXT("inTheNext"),
    TODAY("today");

    private final String value;

    SupportedOperator(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The constant with this JSON name, or null. */
    public static SupportedOperator fromValue(String value) {
        for (SupportedOperator item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
