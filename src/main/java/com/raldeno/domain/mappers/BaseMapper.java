package com.raldeno.domain.mappers;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMapper<I, O> {

    public abstract @NonNull O map(@NonNull I item) ;

    /**
     * Returns a new list in input order, one output per input. Empty input gives an empty list.
     */
    public @NonNull List<O> map(@NonNull List<I> items) {
        List<O> mapped = new ArrayList<>();
        for (I item : items) {
            mapped.add(map(item));
        }
        return mapped;
    }
}
