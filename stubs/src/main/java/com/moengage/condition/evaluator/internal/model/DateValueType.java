// Stand-in for the MoEngage condition evaluator SDK, not the vendor's code.
// value is the name used in the campaign JSON.
package com.moengage.condition.evaluator.internal.model;

public enum DateValueType {
    ABSOLUTE("absolute"),
    PAST("relative_past"),
    FUTURE("relative_future");

    private final String value;

    DateValueType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The constant with this JSON name, or null. */
    public static DateValueType fromValue(String value) {
        for (DateValueType item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
