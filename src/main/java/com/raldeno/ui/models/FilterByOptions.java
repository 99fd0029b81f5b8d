/*
 * Holds one filter option: its filter type, a string resource id, and the integer values it
 * applies.
 */
package com.raldeno.ui.models;

import androidx.annotation.IntDef;
import androidx.annotation.StringRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

public final class FilterByOptions {

    @AvailableFilters
    public static final int SALE_FILTER = 0;
    @StringRes public int resId;
    public List<Integer> values;
    public final int filter;

    public FilterByOptions(@AvailableFilters int filter, @StringRes int resId, int values) {
        // Wraps the single value in an immutable one-element list, so adding to values later
        // throws.
        this(filter, resId, Collections.singletonList(values));
    }

    public FilterByOptions(@AvailableFilters int filter, @StringRes int resId, List<Integer> values) {
        this.filter = filter;
        this.resId = resId;
        this.values = values;
    }

    /**
     * SALE_FILTER is the only allowed value; SOURCE retention keeps the check in lint, not at
     * runtime.
     */
    @IntDef(SALE_FILTER)
    @Retention(RetentionPolicy.SOURCE)
    public @interface AvailableFilters {}
}
