/*
 * Base for one-way converters: subclasses define the single-item map, and the list map applies it
 * to each input in input order.
 */
package com.raldeno.data.mapper;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEntityMapper<I, O> {

    @NonNull
    public abstract O map(@NonNull I input);

    @NonNull
    public List<O> map(@NonNull List<I> inputs) {

        final List<O> results = new ArrayList<>();
        for (I i : inputs) {
            results.add(map(i));
        }

        return results;
    }
}
