package com.raldeno.farfetchshop.tracker.views.bagview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a method or constructor whose calls add the listed bag events to the track data.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BagViewCollect {
    /**
     * Event names that BagViewAspect handles. Names it does not recognise are ignored.
     */
    String[] value();
}
