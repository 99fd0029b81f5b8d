/*
 * Lists Explore module names for ExploreAspect; RUNTIME retention keeps them visible to its
 * reflective lookup.
 */
package com.raldeno.farfetchshop.tracker.views.explore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ExploreViewCollect {

    String[] value();
}
