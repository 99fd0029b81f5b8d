package com.raldeno.farfetchshop.tracker.constants;

/**
 * Centralize the various Omniture events.
 */

public class FFOmniTrackerEvents {
    /**
     * Newsletter event name; the string value, not the constant name, is what counts at runtime.
     */
    public static final String EMAIL_NEWSLETTER = "EmailNewsletter";
}
