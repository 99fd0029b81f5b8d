/*
 * Runtime-retained field marker whose name TrackerHelper matches by reflection to read that
 * field's value.
 */
package com.raldeno.core.tracking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface TrackField {
    String value();
}
