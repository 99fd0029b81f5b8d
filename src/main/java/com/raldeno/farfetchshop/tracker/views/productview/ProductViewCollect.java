package com.raldeno.farfetchshop.tracker.views.productview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention lets ProductViewAspect read the listed names by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProductViewCollect {
    // fields to collect for the event
    String[] value();
}
