package com.raldeno.sdk;

import java.util.List;

/** String helpers of the SDK's query parameters. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Joins the values with commas, e.g. ["a","b"] gives "a,b"; a null list gives null. */
    public static String asCommaSeparatedString(List<String> values) {
        return values == null ? null : String.join(",", values);
    }
}
