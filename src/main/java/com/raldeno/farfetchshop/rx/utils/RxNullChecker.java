package com.raldeno.farfetchshop.rx.utils;

import java.util.NoSuchElementException;

/**
 * Lets a possibly null value travel through RxJava 2 streams, which reject null items; check
 * isNull before calling getValue.
 */
public class RxNullChecker<T> {

    private final T value;

    public RxNullChecker(T value) {
        this.value = value;
    }

    /**
     * Gets contained value.
     *
     * @return value
     * @throws NoSuchElementException if value is null
     */
    public T getValue() {
        if (this.value == null) {
            throw new NoSuchElementException("Value is null!");
        }

        return this.value;
    }

    /**
     * @return {@code true} in case contained value is null, otherwise {@code false}.
     */
    public boolean isNull() {
        return value == null;
    }
}
