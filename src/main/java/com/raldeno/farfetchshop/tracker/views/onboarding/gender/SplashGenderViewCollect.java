/*
 * Lists the keys SplashGenderAspect reads from an annotated method; only "selectedGender" is
 * handled.
 */
package com.raldeno.farfetchshop.tracker.views.onboarding.gender;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SplashGenderViewCollect {
    String[] value();
}
