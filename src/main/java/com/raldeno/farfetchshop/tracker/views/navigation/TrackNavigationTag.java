/*
 * Runtime-retained annotation allowed on method parameters only; it has no members, so it works
 * purely as a marker.
 */
package com.raldeno.farfetchshop.tracker.views.navigation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.PARAMETER})
public @interface TrackNavigationTag {
}
