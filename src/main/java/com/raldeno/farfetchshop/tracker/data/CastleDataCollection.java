/*
 * Names the tracking event sent after an annotated method finishes.
 */
package com.raldeno.farfetchshop.tracker.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CastleDataCollection {
    String value();
}
