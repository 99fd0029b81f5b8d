/*
 * Runtime-retained annotation whose keys tell ExploreSearchAspect which attributes to collect.
 */
package com.raldeno.farfetchshop.tracker.views.explore.search;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ExploreSearchCollect {
    String[] value();
}
