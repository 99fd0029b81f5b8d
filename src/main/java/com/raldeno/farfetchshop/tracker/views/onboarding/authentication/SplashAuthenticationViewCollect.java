/*
 * Runtime-readable marker naming the data keys the splash tracker collects at a call.
 */
package com.raldeno.farfetchshop.tracker.views.onboarding.authentication;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention( RetentionPolicy.RUNTIME )
public @interface SplashAuthenticationViewCollect
{
    String[] value();
}
