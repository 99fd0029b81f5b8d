/*
 * Runtime-retained annotation for fields; its name string can be read by reflection while the app
 * runs.
 */
package com.raldeno.farfetchshop.tracker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TrackField {
    String name();
}
