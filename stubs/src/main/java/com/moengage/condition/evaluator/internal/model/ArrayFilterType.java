// Stand-in for the MoEngage condition evaluator SDK, not the vendor's code.
// value is the name used in the campaign JSON.
package com.moengage.condition.evaluator.internal.model;

public enum ArrayFilterType {
    ALL_OF("all_of"),
    ANY_OF("any_of");

    private final String value;

    ArrayFilterType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The constant with this JSON name, or null. */
    public static ArrayFilterType fromValue(String value) {
        for (ArrayFilterType item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
