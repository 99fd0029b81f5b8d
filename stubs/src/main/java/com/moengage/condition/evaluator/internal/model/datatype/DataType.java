// Stand-in for the MoEngage condition evaluator SDK, not the vendor's code.
// A Java interface, so callers can read getValue() as the Kotlin property value.
package com.moengage.condition.evaluator.internal.model.datatype;

public interface DataType<T> {
    T getValue();

    boolean isEqual(T expected);
}
