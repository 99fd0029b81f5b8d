/*
 * Runtime-retained parameter marker; TrackerHelper.getMethodParamValue returns the argument whose
 * first annotation carries the requested name.
 */
package com.raldeno.core.tracking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface TrackParam {
    String value();
}
