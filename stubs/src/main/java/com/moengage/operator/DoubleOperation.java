// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.operator;

import com.moengage.datatype.MOEDouble;

/** Every comparison is false when a side is not a number. between includes the lower bound only. */
public class DoubleOperation<T> {
    public boolean equals(MOEDouble attribute, MOEDouble condition) {
        return attribute.getValue() != null && condition.getValue() != null
                && attribute.getValue().doubleValue() == condition.getValue().doubleValue();
    }

    public boolean greaterThan(MOEDouble attribute, MOEDouble condition) {
        return attribute.getValue() != null && condition.getValue() != null && attribute.getValue() > condition.getValue();
    }

    public boolean lessThan(MOEDouble attribute, MOEDouble condition) {
        return attribute.getValue() != null && condition.getValue() != null && attribute.getValue() < condition.getValue();
    }

    public boolean between(MOEDouble attribute, MOEDouble lower, MOEDouble upper) {
        return equals(attribute, lower) || (greaterThan(attribute, lower) && lessThan(attribute, upper));
    }

    public boolean exists(MOEDouble attribute) {
        return attribute.getValue() != null;
    }
}
