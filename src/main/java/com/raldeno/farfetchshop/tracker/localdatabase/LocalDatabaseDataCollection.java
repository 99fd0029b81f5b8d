/*
 * Runtime-visible marker whose operation and calledFrom values the local database aspect reads.
 */
package com.raldeno.farfetchshop.tracker.localdatabase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LocalDatabaseDataCollection {

    String operation() default "";
    int calledFrom() default -1;
}
