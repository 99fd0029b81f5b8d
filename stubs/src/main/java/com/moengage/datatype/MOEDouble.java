// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.datatype;

/** A numeric operand from a Number or a numeric string; null when neither. */
public class MOEDouble {
    private final Double value;

    public MOEDouble(Object value) {
        this.value = parse(value);
    }

    public Double getValue() {
        return value;
    }

    public static Double parse(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof String) {
            try {
                return Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
        return null;
    }
}
