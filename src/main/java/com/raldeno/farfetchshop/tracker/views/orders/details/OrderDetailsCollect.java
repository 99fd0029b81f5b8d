/*
 * Lists field names to collect when marked code runs; runtime retention lets getAnnotation read
 * it.
 */
package com.raldeno.farfetchshop.tracker.views.orders.details;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface OrderDetailsCollect {
    String[] value();
}
