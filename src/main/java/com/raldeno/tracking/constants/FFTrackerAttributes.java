/*
 * Holds a single public string constant, UNIQUE_VIEW_ID, for shared use.
 */
package com.raldeno.tracking.constants;

public class FFTrackerAttributes {

    public static final String UNIQUE_VIEW_ID = "uniqueViewId";
}
