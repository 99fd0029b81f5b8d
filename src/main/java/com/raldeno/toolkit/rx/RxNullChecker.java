/*
 * Wraps a possibly null value. isEmpty reports whether it is null, and get returns it cast to T or
 * throws NoSuchElementException when it is null.
 */
package com.raldeno.toolkit.rx;

import io.reactivex.rxjava3.annotations.Nullable;

import java.util.NoSuchElementException;

public class RxNullChecker<T> {
    public final Object value;

    public RxNullChecker(@Nullable T value) {
        this.value = value;
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("Value is null!");
        }
        return (T) value;
    }

    public boolean isEmpty() {
        return value == null;
    }
}
