/*
 * Runtime parameter marker; TrackNavigationAspect takes the argument it marks as the FragOperation
 * describing the fragment change.
 */
package com.raldeno.farfetchshop.tracker.views.navigation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value = {ElementType.PARAMETER})
public @interface TrackNavigationOP {
}
