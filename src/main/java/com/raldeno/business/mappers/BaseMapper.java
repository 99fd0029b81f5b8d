package com.raldeno.business.mappers;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMapper<I,O> {

    @NonNull
    public abstract O map(@NonNull I object);

    @NonNull
    public List<O> map(@NonNull List<I> objects) {
        // Always returns a new list, with the same size and order as the input.
        List<O> mappedObjects = new ArrayList<>();
        for (I i : objects) {
            mappedObjects.add(map(i));
        }
        return mappedObjects;
    }
}
