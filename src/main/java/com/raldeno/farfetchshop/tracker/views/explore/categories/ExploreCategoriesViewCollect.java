/*
 * Lists the tracking field names to collect; runtime retention lets startFieldCollect read them by
 * reflection.
 */
package com.raldeno.farfetchshop.tracker.views.explore.categories;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ExploreCategoriesViewCollect {

    String[] value();
}
