/*
 * Names the tracking keys to collect for an annotated method or constructor, and is kept for
 * reading by reflection at runtime.
 */
package com.raldeno.farfetchshop.tracker.views.listing;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation to track fields.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ListingViewCollect {
    String[] value();
}
