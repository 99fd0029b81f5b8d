package com.raldeno.farfetchshop.tracker.views.sales;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention lets SalesViewAspect read the listed names by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface SalesViewCollect {
    // fields to collect for the event
    String[] value();
}
