package com.raldeno.farfetchshop.features.bag;

import androidx.annotation.Nullable;

import io.reactivex.rxjava3.functions.BiConsumer;

/**
 * Receives a Single's outcome in one call: the value on success, the error on failure, the other
 * one being null.
 */
public abstract class SingleResultConsumer<T, E extends Throwable> implements BiConsumer<T, E> {
    @Override
    public final void accept(T value, E error) {
        onResult(value, error);
    }

    protected abstract void onResult(@Nullable T value, @Nullable E error);
}
