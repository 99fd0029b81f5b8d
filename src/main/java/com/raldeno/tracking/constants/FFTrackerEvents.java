/*
 * Holds the event name string for the home view tracking event.
 */
package com.raldeno.tracking.constants;

public class FFTrackerEvents {
    public static final String HOME_VIEW = "Home View";
}
