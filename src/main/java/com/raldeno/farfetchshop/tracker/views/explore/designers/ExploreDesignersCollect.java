/*
 * Tags methods or constructors so that ExploreDesignersAspect records the named parameter values
 * before they run.
 */
package com.raldeno.farfetchshop.tracker.views.explore.designers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention lets startFieldCollect find this annotation through getAnnotation.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ExploreDesignersCollect {
    /**
     * Only "designerId" is acted on, and other names are skipped.
     */
    String[] value();
}
