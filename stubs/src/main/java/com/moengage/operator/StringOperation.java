// Stand-in for the legacy MoEngage filter evaluator SDK, not the vendor's code.
package com.moengage.operator;

import com.moengage.datatype.MOEString;

/** Every comparison is false when either side is null. */
public class StringOperation<T> {
    public boolean equals(MOEString attribute, MOEString condition) {
        return attribute.getValue() != null && attribute.getValue().equals(condition.getValue());
    }

    public boolean contains(MOEString attribute, MOEString condition) {
        return attribute.getValue() != null && condition.getValue() != null
                && attribute.getValue().contains(condition.getValue());
    }

    public boolean startsWith(MOEString attribute, MOEString condition) {
        return attribute.getValue() != null && condition.getValue() != null
                && attribute.getValue().startsWith(condition.getValue());
    }

    public boolean endsWith(MOEString attribute, MOEString condition) {
        return attribute.getValue() != null && condition.getValue() != null
                && attribute.getValue().endsWith(condition.getValue());
    }

    public boolean exists(MOEString attribute) {
        return attribute.getValue() != null;
    }

    public boolean empty(MOEString attribute) {
        return attribute.getValue() == null || attribute.getValue().isEmpty();
    }
}
