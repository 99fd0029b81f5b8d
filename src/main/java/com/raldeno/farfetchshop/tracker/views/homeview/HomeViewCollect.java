/*
 * Runtime-retained annotation whose keys tell HomeViewAspect which attributes to collect.
 */
package com.raldeno.farfetchshop.tracker.views.homeview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HomeViewCollect {
    String[] value();
}
