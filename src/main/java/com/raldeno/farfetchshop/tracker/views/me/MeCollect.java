package com.raldeno.farfetchshop.tracker.views.me;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention lets MeAspect read the values by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MeCollect {

    //only set the values needed in Me tracking events
    String[] value();
}
