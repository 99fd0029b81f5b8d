/*
 * Base for mappers: subclasses map one value and inherit a list form built on it.
 */
package com.raldeno.data.mappers;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseEntityMapper<I, O> {

    @NonNull
    public abstract O map(@NonNull I value);

    @NonNull
    public List<O> map(@NonNull List<I> originalDTOs) {
        final List<O> newEntities = new ArrayList<>();

        for (I originalDTO : originalDTOs) {
            newEntities.add(map(originalDTO));
        }

        return newEntities;
    }
}
