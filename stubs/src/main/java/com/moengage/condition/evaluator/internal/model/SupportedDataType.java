// Stand-in for the MoEngage condition evaluator SDK, not the vendor's code.
// value is the name used in the campaign JSON.
package com.moengage.condition.evaluator.internal.model;

public enum SupportedDataType {
    STRING("string"),
    BOOL("bool"),
    DOUBLE("double"),
    ARRAY_STRING("array_string"),
    ARRAY_DOUBLE("array_double"),
    DATE("datetime");

    private final String value;

    SupportedDataType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The constant with this JSON name, or null. */
    public static SupportedDataType fromValue(String value) {
        for (SupportedDataType item : values()) {
            if (item.value.equals(value)) {
                return item;
            }
        }
        return null;
    }
}
