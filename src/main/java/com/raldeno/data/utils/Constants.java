/*
 * Shared constants for the data layer: fallback image widths, paging sizes, facet and filter keys,
 * and the gender and department codes.
 */
package com.raldeno.data.utils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public class Constants {
    /**
     * Values are in ascending order. Arrays.asList makes the list fixed-size, so add or remove
     * throws UnsupportedOperationException.
     */
    public static final List<Integer> FALLBACK_IMAGES_SIZES = Arrays.asList(54, 58, 70, 80, 114, 120, 170, 180, 190, 200, 240, 250, 255, 300, 322, 330, 350, 400, 480, 500, 600, 800, 1000);

    public static final int INVALID = -1;
    public static final int PAGE_SIZE = 20;

    public static final int ORDER_TRACKER_PAGE_SIZE = 180;

    public static final String CATEGORY_ID_BRANDS_KEY = "categoryId";
    public static final String ONE_SIZE = "OS";
    public static final String SEARCH_FACET_CATEGORIES = "Categories";
    public static final String SEARCH_TOP_CATEGORY ="TopSearchCategory";
    public static final String FILTER_VALUE_ID = "id";

    /**
     * SOURCE retention means the IntDef check only runs in lint and the IDE. At runtime a gender
     * is a plain int, so values outside 0 to 3 are not rejected.
     */
    @IntDef({Gender.WOMEN, Gender.MEN, Gender.UNISEX, Gender.KIDS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Gender {
        int WOMEN = 0;
        int MEN = 1;
        int UNISEX = 2;
        int KIDS = 3;
    }

    /** Attribute values of search facets. */
    public interface Attribute {
        /** Value id of a facet value whose attribute is unknown; the same as a FacetValue without a value. */
        int UNKNOWN_ATTRIBUTE_VALUE_ID = -1;
    }

    public enum Department {
        WOMEN, MEN, KIDS, BEAUTY
    }

}
