/*
 * Lists field names to collect when marked code runs; runtime retention lets getAnnotation read
 * it.
 */
package com.raldeno.farfetchshop.tracker.views.onboarding.push;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SplashPushViewCollect {
    String[] value();
}
