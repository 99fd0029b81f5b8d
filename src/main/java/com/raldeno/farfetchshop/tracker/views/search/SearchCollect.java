/*
 * Lists the keys SearchAspect.startFieldCollect switches on for an annotated method.
 */
package com.raldeno.farfetchshop.tracker.views.search;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SearchCollect {
    String[] value();
}
