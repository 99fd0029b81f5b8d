/*
 * String constants that name tracking attributes, plus the TrackParam name used to find a
 * hidden-change argument.
 */
package com.raldeno.core.tracking;

public class TrackerAttributes {
    public static final String START_TIME_PAGE_VIEW = "clientTimestamp";
    public static final String ELAPSED_TIME_SCREEN = "elapsedTimeInScreen";
    public static final String HIDDEN_CHANGE = "hiddenChange";
}
