/*
 * Runtime method annotation that the call adapter factory reads to build per-request cache
 * lifetimes.
 */
package com.raldeno.sdk.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.concurrent.TimeUnit;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Cache {
    int maxAge() default 3;
    TimeUnit maxAgeUnit() default TimeUnit.MINUTES;
    /**
     * The default of 0 still passes hasMaxStale, which rejects only values below zero.
     */
    int maxStale() default 0;
    TimeUnit maxStaleUnit() default TimeUnit.MINUTES;
}
