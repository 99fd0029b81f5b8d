package com.raldeno.farfetchshop.tracker.actions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Use this annotation in the method that should call an action TAG.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TrackAction {
    /**
     * The action tag name; runtime retention keeps it readable through reflection.
     */
    String value();
}
