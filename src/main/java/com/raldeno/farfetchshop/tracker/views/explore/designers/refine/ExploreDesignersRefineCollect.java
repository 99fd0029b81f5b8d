/*
 * Tags methods or constructors so that ExploreDesignersRefineAspect records values from their
 * "Search Query" parameter.
 */
package com.raldeno.farfetchshop.tracker.views.explore.designers.refine;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention lets startFieldCollect find this annotation through getAnnotation.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ExploreDesignersRefineCollect {
    /**
     * Only "Search Query" is acted on, adding the filterBy and gender attributes, and other names
     * are skipped.
     */
    String[] value();
}
