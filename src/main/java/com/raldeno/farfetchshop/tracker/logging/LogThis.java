/*
 * Marker read at runtime; LogAspect advises each method or constructor carrying it.
 */
package com.raldeno.farfetchshop.tracker.logging;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LogThis {
}
